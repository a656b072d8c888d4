/*
 * Shows a form that asks for an access key and hands the result to
 * ObjetosEstaticos.claveActivacion. Aceptar stores the typed text, Volver stores an empty string,
 * and both close the view. The label and password field are file-level singleAssign delegates
 * filled while root is built, which lets onDock reach them afterwards; since they are shared at
 * file level, a second ClaveAcceso building its root would assign them again, which singleAssign
 * rejects.
 */
package com.evnonex.view

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import javafx.geometry.Pos
import javafx.scene.control.Label
import javafx.scene.control.PasswordField
import javafx.scene.text.Font
import tornadofx.*

private var etClaveAcceso: Label by singleAssign()

private var ctClaveAcceso: PasswordField by singleAssign()

/**
 * CSS applied to the form; trimIndent strips the shared leading spaces of the raw string.
 */
private var estiloBorde = """
            -fx-border-color:darkgrey; 
            -fx-effect: innershadow( three-pass-box , rgba(0,0,0,0.7) , 5, 0.0 , 3, 3 );
            -fx-border-insets:3;
            -fx-border-radius:7;
            -fx-border-width:2.0
          """.trimIndent()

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
                // Enter fires this button, and isCancelButton below lets Escape fire Volver.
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
                    ObjetosEstaticos.claveActivacion = ""
                    close()
                }
            }
        }
    }

    override fun onDock() {
        super.onDock()
        // Clearing the field on every dock keeps a key typed on an earlier showing from
        // reappearing.
        ctClaveAcceso.text = ""
        ctClaveAcceso.requestFocus()
    }
}
