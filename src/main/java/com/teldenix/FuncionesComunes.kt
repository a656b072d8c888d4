/*
 * Helpers that append exception stack traces to a log file in the working directory and format a
 * file's last-modified date.
 */
package com.teldenix

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date

class FuncionesComunes {
    /**
     * Opens Archivo_LOG.txt in append mode, creating it if missing, and writes a timestamp
     * followed by the full stack trace captured through the StringWriter.
     */
    fun guardaErrorArchivoLOG (objetoExcepcion: Exception) {
        val objFormatosFechaHora = FormatosFechasHoras()

        val sw = StringWriter()
        objetoExcepcion.printStackTrace(PrintWriter(sw))
        val exceptionAsString = sw.toString()

        // Archivo log final
        val archivoLOG = OutputStreamWriter(
            FileOutputStream(
                File(
                    FileSystems.getDefault().getPath(".").toAbsolutePath().toString() +
                            "/Archivo_LOG.txt"), true
            )
        )
        // The timestamp pattern puts no separator between day and hour, and the entry ends with
        // CRLF while the timestamp line ends with LF.
        val mensajeEscritura = LocalDateTime.now().format(objFormatosFechaHora.formatoFechaHoraAAAAMMDDHHMMSSMMM()) +
                ":" + "\n" + exceptionAsString + "\r\n"
        archivoLOG.write(mensajeEscritura)
        archivoLOG.flush()
        archivoLOG.close()
    }
    @Throws(IOException::class)
    fun obtenerFechaModifiacion(archivoOrigen: File): String{
        val bfa = Files.readAttributes(archivoOrigen.toPath(), BasicFileAttributes::class.java)
        val fechaModificacion = bfa.lastModifiedTime()// java.nio.file.attribute.FileTime
        val dateFormat: String = "yyyy-MM-dd"
        val formatearFecha = SimpleDateFormat(dateFormat)
        // SimpleDateFormat applies the JVM default time zone, so the same file can show a
        // different day on a machine in another zone.
        return formatearFecha.format(Date(fechaModificacion.toMillis()))// Devolvemos la fecha de modificación del archivo en el formato especificado (yyyy-MM-dd).
    }
}
