/*
 * Starts the desktop application. main loads configuration, removes stored files older than three
 * months, then launches the TornadoFX app with the main view and the table stylesheet.
 * ObjetosEstaticos holds process-wide mutable settings and shared helper instances read by the
 * top-level functions. Cleanup runs after leerDatosConfiguracion, so any value it sets in
 * ObjetosEstaticos, such as the selected system, is in place when the repository folder is chosen.
 */
package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import com.teldenix.Cifrado
import com.teldenix.CuadrosDialogo
import com.teldenix.FormatosFechasHoras
import com.teldenix.FuncionesComunes
import com.teldenix.ManejoArchivosXML
import com.evnonex.view.VistaPrincipal
import tornadofx.App
import tornadofx.launch
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class InicioAplicacion : App(VistaPrincipal::class, EstilosTabla::class) {

    object ObjetosEstaticos {

        /**
         * Selects the repository folder in buscaCarpetaRepositorioSG; the default 0 maps to no
         * folder.
         */
        var sistemaGestionSeleccionado: Int = 0

        var carpetaEntradaAlfaMicroges: String = ""
        var carpetaSalidaAlfaMicroges: String = ""

        var rutaAccesoMultiNet: String = ""

        var rutaAccesoXML: String = ""

        var carpetaEntradaTextoRYME: String = ""
        var carpetaSalidaTextoRYME: String = ""

        var claveAcceso: String = "CLAVE_ACCESO"

        val objDialogosUsuario = CuadrosDialogo()

        val objArchivosXML = ManejoArchivosXML()

        val objFormatoFechaHora = FormatosFechasHoras()

        val objCifrado = Cifrado()

        val objFuncionesComunes = FuncionesComunes()

        var claveActivacion: String = ""

    }

}

/**
 * The returned path ends in a slash so a file name can be appended directly. Unmapped values such
 * as 0 or 2 give an empty prefix, which leaves names relative to the working directory.
 */
fun buscaCarpetaRepositorioSG(): String {
    return when (ObjetosEstaticos.sistemaGestionSeleccionado) {
        1 -> """./Repositorio/Alfa_Microges/"""
        3 -> """./Repositorio/XML/"""
        4 -> """./Repositorio/TXT_RYME/"""
        else -> ""
    }
}

fun borrarArchivosAutomaticamente() {
    // Each entry names a listing file whose text content is the name of a file stored in the
    // repository.
    val archivosEnRepositorio = cargarArchivos(false)
    for (registroArchivo in archivosEnRepositorio) {
        try {
            // Borra archivos de más de 3 meses
            val fechaLimite: LocalDateTime = LocalDateTime.now().minusMonths(3) // se restan 3 meses
            val archivo = File(registroArchivo.nombreRutaArchivo)
            val fecha = ObjetosEstaticos.objFuncionesComunes.obtenerFechaModifiacion(archivo)
            // The modification date must come back as yyyy-MM-dd; any other format throws and ends
            // the pass in the catch below.
            val fechaConvertida = LocalDate.parse(fecha, DateTimeFormatter.ISO_LOCAL_DATE)  // convierte de String a LocalDate

            // The comparison is strict: a file modified three months and one day ago is removed,
            // while one exactly three months old is kept.
            if (fechaConvertida < fechaLimite.toLocalDate()) {
                val carpetaRepositorioSG = buscaCarpetaRepositorioSG()
                // El archivo listado contiene el nombre del archivo guardado en el repositorio
                val nombreArchivoRepositorio =
                    File(registroArchivo.nombreRutaArchivo).readText().trim()

                // File.delete reports failure by returning false, so a missing repository file
                // does not stop the listing file from being deleted.
                File(carpetaRepositorioSG + nombreArchivoRepositorio).delete() // Borra el archivo del repositorio
                File(registroArchivo.nombreRutaArchivo).delete() // Borra el archivo listado
            }
        } catch (e: Exception) {
            ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(e)
            // Returning here ends the whole pass, so later entries are not checked until the next
            // start.
            return
        }
    }
}

fun main(args: Array<String>) {
    leerDatosConfiguracion()
    borrarArchivosAutomaticamente()
    launch<InicioAplicacion>(args)
}
