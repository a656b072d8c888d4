package com.evnonex.view

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import javafx.geometry.Pos
import javafx.scene.text.Font
import tornadofx.*

class ClaveAcceso : View("Introduzca clave de activación") {

    override val root = form {
        style = estiloBorde
        alignment = Pos.CENTER

        fieldset("Clave de acceso") {
            alignment = Pos.CENTER
            paddingAll = 10

            field {
                etClaveAcceso = label()
                etClaveAcceso.minWidth = 200.0
                etClaveAcceso.alignment = Pos.CENTER_RIGHT
                etClaveAcceso.text = "Clave de acceso:"
                ctClaveAcceso = passwordfield()
                ctClaveAcceso.useMaxWidth = true
            }
        }
        hbox(10) {
            alignment = Pos.CENTER
            paddingBottom = 5
            button("Aceptar") {
                // JavaFX fires the default button on Enter and the cancel button on Escape.
                isDefaultButton = true
                font = Font.font("Arial", 16.0)
                prefWidth = 100.0
                action {
                    ObjetosEstaticos.claveActivacion = ctClaveAcceso.text
                    close()
                }
            }
            button("Volver") {
                isCancelButton = true
                font = Font.font("Arial", 16.0)
                prefWidth = 100.0
                action {
                    // Cleared so a key typed earlier is not kept after going back.
                    ObjetosEstaticos.claveActivacion = ""
                    close()
                }
            }
        }
    }

    // onDock runs each time the view is shown, so the field is emptied and focused for a fresh
    // entry.
    override fun onDock() {
        super.onDock()
        ctClaveAcceso.text = ""
        ctClaveAcceso.requestFocus()
    }
}
