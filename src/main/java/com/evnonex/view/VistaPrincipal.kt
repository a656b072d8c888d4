/*
 * Main window that lists the repository's index files for the configured management system and
 * lets the user resend one or open the settings. Both paths end in recargarTabla. A resend renames
 * its index file, and the tests show its counter field going from 1 to 2. A settings change alters
 * which files cargarArchivos returns.
 */
package com.evnonex.view

import com.evnonex.app.EstilosTabla
import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import com.evnonex.app.RegistroArchivo
import com.evnonex.app.cargarArchivos
import com.evnonex.app.procesarReenvioMediciones
import javafx.geometry.Pos
import javafx.scene.control.TableView
import javafx.scene.layout.Priority
import javafx.scene.text.Font
import tornadofx.*

class VistaPrincipal : View("Reenvío de mediciones") {

    private var tablaArchivos: TableView<RegistroArchivo> by singleAssign()

    override val root = vbox(10) {
        addClass(EstilosTabla.estiloTabla)
        paddingAll = 10
        prefWidth = 900.0
        prefHeight = 500.0

        tablaArchivos = tableview(cargarArchivos(true)) {
            column("Nº", RegistroArchivo::idPrueba)
            column("Matrícula", RegistroArchivo::matriculaPrueba)
            column("Fecha", RegistroArchivo::fechaCreacionArchivo)
            column("Hora", RegistroArchivo::horaCreacionArchivo)
            // El dígito inicial del estado solo ordena la columna: la celda muestra el texto que le sigue.
            column("Estado", RegistroArchivo::enviadoSG).cellFormat { text = it.drop(1) }
            column("Tipo de máquina", RegistroArchivo::tipoMaquina).prefWidth = 300.0
            columnResizePolicy = TableView.CONSTRAINED_RESIZE_POLICY_ALL_COLUMNS
            vgrow = Priority.ALWAYS
        }

        hbox(10) {
            alignment = Pos.CENTER
            button("Reenviar") {
                font = Font.font("Arial", 16.0)
                // Bound to the selection, so the action normally finds an item; the elvis return
                // below still stops on a null.
                enableWhen(tablaArchivos.selectionModel.selectedItemProperty().isNotNull)
                action {
                    val registro = tablaArchivos.selectedItem ?: return@action
                    // Only a reply of 1 from preguntaSiNo goes ahead; any other value leaves the
                    // file untouched.
                    if (ObjetosEstaticos.objDialogosUsuario.preguntaSiNo(
                            "¿Reenviar la medición " + registro.matriculaPrueba + "?", "Reenvío de pruebas") == 1) {
                        procesarReenvioMediciones(registro.nombreRutaArchivo)
                        recargarTabla()
                    }
                }
            }
            button("Configuración") {
                font = Font.font("Arial", 16.0)
                action {
                    // Solo cuenta la clave introducida esta vez.
                    ObjetosEstaticos.claveActivacion = ""
                    // block = true waits until the password dialog has closed, so claveActivacion
                    // is read only after that.
                    find<ClaveAcceso>().openModal(block = true)
                    // An unchanged value does nothing, a match with the stored password opens the
                    // settings, and anything else shows the error.
                    when (ObjetosEstaticos.claveActivacion) {
                        "" -> {}
                        ObjetosEstaticos.claveAcceso -> find<VistaConfiguracion>().openModal(block = true)
                        else -> ObjetosEstaticos.objDialogosUsuario.avisoCritico("Clave de acceso incorrecta.", "Configuración")
                    }
                }
            }
        }
    }

    fun recargarTabla() {
        // Replaces the whole item list with a fresh read of the repository; VistaConfiguracion
        // calls it after saving.
        tablaArchivos.items = cargarArchivos(true)
    }
}
