/*
 * Edits the application settings held in ObjetosEstaticos through a modal form. onDock copies the
 * current values into the form's properties each time the view is shown. Guardar builds a
 * key/value map, writes it to the XML settings file, rereads that file into ObjetosEstaticos,
 * reloads the main view's table and only then closes. The system combo stores a 1-based number
 * while JavaFX selection is 0-based, so both directions shift by one.
 */
package com.evnonex.view

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import com.evnonex.app.guardarDatosConfiguracion
import com.evnonex.app.leerDatosConfiguracion
import javafx.beans.property.SimpleStringProperty
import javafx.geometry.Pos
import javafx.scene.control.ComboBox
import javafx.scene.text.Font
import java.io.File
import tornadofx.*

class VistaConfiguracion : View("Configuración") {

    // Assigned once while root is built; onDock and the save action both read it after that.
    private var cbSistemaGestion: ComboBox<String> by singleAssign()
    private val carpetaEntradaAlfaMicroges = SimpleStringProperty()
    private val carpetaSalidaAlfaMicroges = SimpleStringProperty()
    private val carpetaEntradaTextoRYME = SimpleStringProperty()
    private val carpetaSalidaTextoRYME = SimpleStringProperty()
    private val rutaAccesoMultiNet = SimpleStringProperty()
    private val rutaAccesoXML = SimpleStringProperty()
    // Holds the password in plain text while editing. onDock fills it from
    // ObjetosEstaticos.claveAcceso, and it is encrypted only when the map is built on save.
    private val claveAcceso = SimpleStringProperty()

    override val root = form {
        fieldset("Configuración de la aplicación") {
            paddingAll = 10
            field("Sistema de gestión:") {
                cbSistemaGestion = combobox(values = listOf("1 Alfa/Microges", "2 ATIS/AE", "3 XML", "4 Texto RYME"))
            }
            field("Carpeta de entrada Alfa/Microges:") { textfield(carpetaEntradaAlfaMicroges) { prefColumnCount = 40 } }
            field("Carpeta de salida Alfa/Microges:") { textfield(carpetaSalidaAlfaMicroges) }
            field("Carpeta de entrada texto RYME:") { textfield(carpetaEntradaTextoRYME) }
            field("Carpeta de salida texto RYME:") { textfield(carpetaSalidaTextoRYME) }
            field("Ruta de acceso MultiNet:") { textfield(rutaAccesoMultiNet) }
            field("Ruta de acceso XML:") { textfield(rutaAccesoXML) }
            field("Clave de acceso:") { passwordfield(claveAcceso) }
        }
        hbox(10) {
            alignment = Pos.CENTER
            paddingBottom = 5
            button("Guardar") {
                isDefaultButton = true
                font = Font.font("Arial", 16.0)
                prefWidth = 100.0
                action {
                    // The system number is the selected index plus one: picking "3 XML" (index 2)
                    // saves "3", which onDock turns back into index 2, and with nothing selected
                    // the index is -1 and "0" is saved. The password is the only value encrypted.
                    // It uses the same algorithm, key and IV the tests use for repository copies,
                    // and leerDatosConfiguracion turns it back into plain text in claveAcceso.
                    val valoresConfiguracion = mapOf(
                        "sistemaGestionSeleccionado" to (cbSistemaGestion.selectionModel.selectedIndex + 1).toString(),
                        "carpetaEntradaAlfaMicroges" to carpetaEntradaAlfaMicroges.value,
                        "carpetaSalidaAlfaMicroges" to carpetaSalidaAlfaMicroges.value,
                        "carpetaEntradaTextoRYME" to carpetaEntradaTextoRYME.value,
                        "carpetaSalidaTextoRYME" to carpetaSalidaTextoRYME.value,
                        "rutaAccesoMultiNet" to rutaAccesoMultiNet.value,
                        "rutaAccesoXML" to rutaAccesoXML.value,
                        "ClaveAcceso" to ObjetosEstaticos.objCifrado.encriptarTexto(
                            claveAcceso.value, "AES", "CLAVE_AES_000000",
                            "AES/CBC/PKCS5Padding", "VECTOR_IV_000000"
                        )
                    )
                    guardarDatosConfiguracion(valoresConfiguracion, File("./Configuracion/configuracion_aplicacion_rnv_med.xml"), true)
                    // Rereading the file refreshes ObjetosEstaticos, so the table reload below and
                    // the next onDock see the saved values rather than the old ones.
                    leerDatosConfiguracion()
                    // The listing depends on the configured system, so the main table is rebuilt
                    // after a change.
                    find<VistaPrincipal>().recargarTabla()
                    close()
                }
            }
            button("Volver") {
                isCancelButton = true
                font = Font.font("Arial", 16.0)
                prefWidth = 100.0
                action { close() }
            }
        }
    }

    // Cada vez que se muestra, el formulario se llena con la configuración cargada.
    override fun onDock() {
        super.onDock()
        // Shifts the stored 1-based number back to a 0-based index; a stored 0 gives -1.
        cbSistemaGestion.selectionModel.clearAndSelect(ObjetosEstaticos.sistemaGestionSeleccionado - 1)
        carpetaEntradaAlfaMicroges.value = ObjetosEstaticos.carpetaEntradaAlfaMicroges
        carpetaSalidaAlfaMicroges.value = ObjetosEstaticos.carpetaSalidaAlfaMicroges
        carpetaEntradaTextoRYME.value = ObjetosEstaticos.carpetaEntradaTextoRYME
        carpetaSalidaTextoRYME.value = ObjetosEstaticos.carpetaSalidaTextoRYME
        rutaAccesoMultiNet.value = ObjetosEstaticos.rutaAccesoMultiNet
        rutaAccesoXML.value = ObjetosEstaticos.rutaAccesoXML
        claveAcceso.value = ObjetosEstaticos.claveAcceso
    }
}
