/*
 * Resends stored measurement backups from the local Repositorio folder to the output folder of a
 * management system, and lists the backups waiting there. procesarReenvioMediciones reads an index
 * file and checks the folders it needs. The index file's name holds eight '#'-separated fields,
 * and its first line names a stored copy. The function then dispatches on field 5 to a routine for
 * each system. The Alfa Microges and XML routines first decrypt the copy line by line into a
 * temporary file through crearArchivoDesencriptado, while the RYME text routine copies it
 * unchanged. Each routine writes under a temporary extension, stops if the final file already
 * exists, renames, and then calls renombrarAchivoIndiceEnvioRealizado to switch the index's state
 * field from 1 to 2. cargarArchivos builds an observable list of the index files that belong to
 * the selected system.
 */
package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.OutputStreamWriter
import java.nio.file.FileSystems
import javafx.collections.ObservableList
import tornadofx.observable

fun procesarReenvioMediciones(archivoInicial: String)
{
    // Stays "" when the first line is missing: readLine gives null at end of file, and that null
    // is mapped to "", so the check below catches an empty file and a blank first line alike.
    var lineaArchivo = ""

    if(!File(archivoInicial).exists())
    {
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#011#]" + "\nEl archivo:\n" + archivoInicial + "\nno se encuentra.", "Reenvío de pruebas")
        return
    }

    try
    {
        val leerArchivo = FileReader(archivoInicial)
        val bufferLectura = BufferedReader(leerArchivo)
        // Only the first line is read; it holds the name of the stored copy that the per-system
        // routine looks up in its own Repositorio subfolder.
        lineaArchivo = bufferLectura.readLine()?.trim() ?: ""
        bufferLectura.close()
        leerArchivo.close()
    }
    catch (e:Exception)
    {
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#012#]" + "\n" + e.message, "Reenvío de pruebas")
        ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(e)
        return
    }

    if(lineaArchivo == "")
    {
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#013#]" + "\nEl archivo:\n" + archivoInicial + "\nesta vacío.", "Reenvío de pruebas")
        return
    }

    // The name without extension must split into exactly eight fields, e.g. "A#B#C#3#D#1#1#1".
    // Field 4 names the destination subfolder, field 5 the system, field 6 the send state and
    // field 7 the merge flag of the Alfa Microges routine.
    val partesArchivo = File(archivoInicial).nameWithoutExtension.split("#")
    if(partesArchivo.size != 8)
    {
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#17#]" + "\nEl archivo:\n" + archivoInicial + "\nno contiene los elementos necesarios.", "Reenvío de pruebas")
        return
    }

    // A field 5 value outside "1" to "4" matches no branch, so the function ends without any
    // message.
    when(partesArchivo[5])
    {
        "1" ->          //ALFA MICROGES
        {
            // The input folder matters only when field 7 is "1", because only then are header
            // lines read from a file inside it.
            if (partesArchivo[7] == "1")
            {
                if(!File(ObjetosEstaticos.carpetaEntradaAlfaMicroges).exists())
                {
                    ObjetosEstaticos.objDialogosUsuario.avisoCritico(
                            "[#018#]" + "\nLa ruta origen:\n" + File(ObjetosEstaticos.carpetaEntradaAlfaMicroges).absolutePath + "\nno existe.",
                            "Reenvío de pruebas")
                    return
                }
            }

            if(!File(ObjetosEstaticos.carpetaSalidaAlfaMicroges).exists())
            {
                ObjetosEstaticos.objDialogosUsuario.avisoCritico(
                        "[#022#]" + "\nLa ruta destino:\n" + File(ObjetosEstaticos.carpetaSalidaAlfaMicroges).absolutePath + "\nno existe.",
                        "Reenvío de pruebas")
                return
            }

            procesarReenvioMedicionAlfaMicroges(lineaArchivo, partesArchivo)
        }

        "2" ->          //ATIS / AE
            procesarReenvioMedicionATISAE()

        "3" ->          //XML
        {
            if(!File(ObjetosEstaticos.rutaAccesoXML).exists())
            {
                ObjetosEstaticos.objDialogosUsuario.avisoCritico(
                        "[#020#]" + "\nLa ruta destino:\n" + File(ObjetosEstaticos.rutaAccesoXML).absolutePath + "\nno existe.",
                        "Reenvío de pruebas")
                return
            }

            procesarReenvioMedicionXML(lineaArchivo, partesArchivo)
        }

        "4" ->          //TEXTO RYME
        {
            if(!File(ObjetosEstaticos.carpetaSalidaTextoRYME).exists())
            {
                ObjetosEstaticos.objDialogosUsuario.avisoCritico(
                        "[#020#]" + "\nLa ruta destino:\n" + File(ObjetosEstaticos.carpetaSalidaTextoRYME).absolutePath + "\nno existe.",
                        "Reenvío de pruebas")
                return
            }

            procesarReenvioMedicionArchivosTextoRYME(lineaArchivo, partesArchivo)
        }
    }
}

/**
 * Decrypts the stored copy and, when field 7 is "1", places header lines from the input folder
 * ahead of it. It then copies the result into subfolder field 4 of the output folder as <stem>.txt
 * and marks the index as sent.
 */
fun procesarReenvioMedicionAlfaMicroges(archivoCopia: String, nombreArchivoDesglosado: List<String>)
{
    var controladorArchivo: OutputStreamWriter? = null

    try
    {
        // The part before the first '#' of the copy's name is the base name of both the header
        // source and the output file. For example, copy "X#Y.dat" gives "X".
        val separarTipoMaquina = File("./Repositorio/Alfa_Microges/$archivoCopia").nameWithoutExtension.split("#")
        // A var, because with the merge flag it is repointed to the merged file before the copy
        // below.
        var rutaOrigen = crearArchivoDesencriptado(File("./Repositorio/Alfa_Microges/$archivoCopia")) ?: return

        if (nombreArchivoDesglosado[7] == "1")
        {
            val rutaFicheroOrigenAM = File(ObjetosEstaticos.carpetaEntradaAlfaMicroges + '/' + separarTipoMaquina[0] + ".txt")
            if (!rutaFicheroOrigenAM.exists())
            {
                ObjetosEstaticos.objDialogosUsuario.avisoCritico(
                        "[#052#]" + "\nEl archivo origen:\n" + rutaFicheroOrigenAM.absolutePath + "\nno existe.",
                        "Reenvío de pruebas")
                return
            }

            //COMBINAR LAS LÍNEAS DE CABECERA DEL ARCHIVO ORIGEN CON LA MEDICIÓN DESENCRIPTADA
            val ficheroTemporal = File("./Repositorio/Alfa_Microges/temporal.tmp")   //CREAR ARCHIVO TEMPORAL VACÍO
            controladorArchivo = OutputStreamWriter(ficheroTemporal.outputStream())
            // The header source is the file in the input folder with the same base name and a .txt
            // extension.
            val lineasArchivo = rutaFicheroOrigenAM.readLines()

            for (lineaArchivo in lineasArchivo)
            {
                val lineaArchivoAux = lineaArchivo.trim()
                // Lines shorter than five characters are skipped, which also keeps the
                // five-character substring below within range.
                if (lineaArchivoAux == "" || lineaArchivoAux.length < 5)
                    continue

                // The length guard keeps substring(0, 7) from throwing on five- or six-character
                // lines. A kept line starts with "[DATOS]" or with 10001 or 10002, and no line can
                // match both tests, so each line is written at most once.
                if (lineaArchivoAux.length >= 7)
                {
                    if (lineaArchivoAux.substring(0, 7) == "[DATOS]")
                        controladorArchivo.write(lineaArchivoAux + System.getProperty("line.separator"))
                }

                if (lineaArchivoAux.substring(0, 5) == "10001" || lineaArchivoAux.substring(0, 5) == "10002")
                    controladorArchivo.write(lineaArchivoAux + System.getProperty("line.separator"))
            }

            // The decrypted lines follow the header lines. Their own blank lines and lines that
            // are just "[DATOS]" are dropped, so the section marker comes only from the header.
            for (lineaArchivo in rutaOrigen.readLines())
            {
                if (lineaArchivo.trim() == "")
                    continue

                if (lineaArchivo.trim() == "[DATOS]")
                    continue

                // Written untrimmed, unlike the header lines above, which are written trimmed.
                controladorArchivo.write(lineaArchivo + System.getProperty("line.separator"))
            }

            // The writer must be flushed and closed before rutaOrigen points at this file, because
            // copyTo reads it back.
            controladorArchivo.flush()
            controladorArchivo.close()
            // The decrypted temporary file is no longer referenced after this; it was marked to be
            // deleted when the JVM exits.
            rutaOrigen = File("./Repositorio/Alfa_Microges/temporal.tmp")
        }

        // The copy first gets a .dat name and becomes .txt only through the rename below. This way
        // an existing .txt of the same name is never overwritten.
        val rutaArchivoDestino = File(File(ObjetosEstaticos.carpetaSalidaAlfaMicroges).absolutePath + "/" + nombreArchivoDesglosado[4] + "/" + separarTipoMaquina[0] + ".dat")
        rutaOrigen.copyTo(rutaArchivoDestino, overwrite = true)
        // Same stem with .txt in the same subfolder, e.g. "X.dat" becomes "X.txt".
        val nombreOriginal = rutaArchivoDestino.nameWithoutExtension + ".txt"
        val rutaFinal = File(ObjetosEstaticos.carpetaSalidaAlfaMicroges + "/" + nombreArchivoDesglosado[4] + "/" + nombreOriginal)

        // When the final file exists, the .dat copy and, with the merge flag, temporary.tmp are
        // deleted. The index is left in its current state, so the backup can be resent later.
        if (rutaFinal.exists())
        {
            ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#084#]" + "\nEl archivo destino:\n" + rutaFinal.absolutePath + "\nya existe.", "Reenvío de pruebas")
            rutaArchivoDestino.delete()
            if (nombreArchivoDesglosado[7] == "1")
                if (rutaOrigen.exists())
                    rutaOrigen.delete()

            return
        }

        rutaArchivoDestino.renameTo(rutaFinal)

        ObjetosEstaticos.objDialogosUsuario.avisoImportante("¡¡¡Archivo de respaldo copiado correctamente!!!", "Procesar reenvío")

        // Only the merged temporary.tmp is deleted here. Without the merge flag, rutaOrigen is the
        // decrypted temporary file, which is left for deletion at JVM exit.
        if (nombreArchivoDesglosado[7] == "1")
            if (rutaOrigen.exists())
                rutaOrigen.delete()

        // The index is marked as sent only after the output file is in place.
        renombrarAchivoIndiceEnvioRealizado(nombreArchivoDesglosado)
    }
    catch (e:Exception)
    {
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#060#]" + "\n" + e.message, "Reenvío de pruebas")
        ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(e)
        // A write may have failed partway through the merge, leaving the writer open; closing it
        // here releases temporary.tmp.
        controladorArchivo?.close()
    }
}

fun procesarReenvioMedicionATISAE()
{

}

/**
 * Decrypts the stored copy from Repositorio/XML and places it directly in the XML folder as
 * <stem>.xml, with no subfolder from field 4.
 */
fun procesarReenvioMedicionXML(archivoCopia: String, nombreArchivoDesglosado: List<String>)
{
    if (File("./Repositorio/XML/$archivoCopia").exists())
    {
        val separarPartesArchivo = File("./Repositorio/XML/$archivoCopia").nameWithoutExtension.split("#")
        val rutaOrigen = crearArchivoDesencriptado(File("./Repositorio/XML/$archivoCopia")) ?: return

        try
        {
            // As in the Alfa Microges routine, the copy goes under .tmp and only the rename gives
            // it the .xml name, so an existing .xml is never replaced.
            val rutaArchivoDestino = File(File(ObjetosEstaticos.rutaAccesoXML).absolutePath + "/" + separarPartesArchivo[0] + ".tmp")
            rutaOrigen.copyTo(rutaArchivoDestino, overwrite = true)

            if(File(File(ObjetosEstaticos.rutaAccesoXML).absolutePath + "/" + separarPartesArchivo[0] + ".xml").exists())
            {
                ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#085#]" + "\nEl archivo destino:\n" + File(ObjetosEstaticos.rutaAccesoXML).absolutePath + "\\" + separarPartesArchivo[0] + ".xml" + "\nya existe.", "Reenvío de pruebas")
                rutaArchivoDestino.delete()
                return
            }

            rutaArchivoDestino.renameTo(File(File(ObjetosEstaticos.rutaAccesoXML).absolutePath + "/" + separarPartesArchivo[0] + ".xml"))
            // Here the index is renamed before the success message, the reverse of the Alfa
            // Microges order, so a failed index rename shows its own error first.
            renombrarAchivoIndiceEnvioRealizado(nombreArchivoDesglosado)
            ObjetosEstaticos.objDialogosUsuario.avisoImportante("¡¡¡Archivo de respaldo copiado correctamente!!!", "Procesar reenvío")
        }
        catch (e:Exception)
        {
            ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#047#]" + "\n" + e.message, "Reenvío de pruebas")
            ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(e)
        }
    }
    else
    {
        // toRealPath of "." resolves the working directory; it is used only to show where the copy
        // was expected.
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#024#]" + "\nEl archivo: " + File("./Repositorio/XML/$archivoCopia").absolutePath + "\nno se encuentra en la ruta:\n" + FileSystems.getDefault().getPath(".").toRealPath().toString() + "\\Repositorio\\XML", "Reenvío de pruebas")
    }
}

/**
 * Copies the stored RYME text file unchanged into subfolder field 4 of the RYME output folder as
 * <stem>.txt, then marks the index as sent.
 */
fun procesarReenvioMedicionArchivosTextoRYME(archivoCopia: String, nombreArchivoDesglosado: List<String>)
{
    if (File("./Repositorio/TXT_RYME/$archivoCopia").exists())
    {
        val separarPartesArchivo = File("./Repositorio/TXT_RYME/$archivoCopia").nameWithoutExtension.split("#")
        // Unlike the other two routines, the stored copy is used directly, without decryption.
        val rutaOrigen = File("./Repositorio/TXT_RYME/$archivoCopia")

        try
        {
            // The copy lands at <RYME folder>/<field 4>/<stem>.tmp and is renamed to .txt only
            // when no .txt with that name exists.
            val rutaArchivoDestino = File(File(ObjetosEstaticos.carpetaSalidaTextoRYME).absolutePath + "/" + nombreArchivoDesglosado[4] + "/" + separarPartesArchivo[0] + ".tmp")
            rutaOrigen.copyTo(rutaArchivoDestino, overwrite = true)

            if (File(File(ObjetosEstaticos.carpetaSalidaTextoRYME).absolutePath + "/" + nombreArchivoDesglosado[4] + "/" + separarPartesArchivo[0] + ".txt").exists())
            {
                ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#081#]" + "\nEl archivo destino:\n" + File(ObjetosEstaticos.carpetaSalidaTextoRYME).absolutePath + "\\" + nombreArchivoDesglosado[4] + "\\" + separarPartesArchivo[0] + ".txt" + "\nya existe.", "Reenvío de pruebas")
                rutaArchivoDestino.delete()
                return
            }

            rutaArchivoDestino.renameTo(File(File(ObjetosEstaticos.carpetaSalidaTextoRYME).absolutePath + "/" + nombreArchivoDesglosado[4] + "/" + separarPartesArchivo[0] + ".txt"))
            renombrarAchivoIndiceEnvioRealizado(nombreArchivoDesglosado)
            ObjetosEstaticos.objDialogosUsuario.avisoImportante("¡¡¡Archivo de respaldo copiado correctamente!!!", "Procesar reenvío")
        }
        catch (e:Exception)
        {
            ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#040#]" + "\n" + e.message, "Reenvío de pruebas")
            ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(e)
        }
    }
    else
    {
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#021#]" + "\nEl archivo: " + File("./Repositorio/TXT_RYME/$archivoCopia").absolutePath + "\nno se encuentra en la ruta:\n" + FileSystems.getDefault().getPath(".").toRealPath().toString() + "\\Repositorio\\TXT_RYME", "Reenvío de pruebas")
    }
}

/**
 * Decrypts a stored copy line by line into a new temporary file and returns it, or returns null
 * after showing and logging the error. Callers then use the returned file as the source of their
 * copy.
 */
fun crearArchivoDesencriptado(rutaArchivoOrigen: File): File? //ENTREGA EL ARCHIVO DESENCRIPTADO EN UN ARCHIVO TEMPORAL
{
    // createTempFile picks a unique name with this prefix and suffix in the default temporary
    // directory, so separate calls never share a file.
    val archivoTemporal = File.createTempFile("lap", ".tmp")
    archivoTemporal.deleteOnExit()
    val controladorArchivo = OutputStreamWriter(archivoTemporal.outputStream())

    try
    {
        val lineasArchivoEncriptado = rutaArchivoOrigen.readLines()

        for (lineaArchivo in lineasArchivoEncriptado)
        {
            if (lineaArchivo.trim() == "")
                continue

            // Each non-blank line is decrypted on its own and written with the platform line
            // separator, so blank lines never reach the output. desencriptarTexto gives "" on error.
            val lineaDesencriptada = ObjetosEstaticos.objCifrado.desencriptarTexto(lineaArchivo, "AES", "CLAVE_AES_000000", "AES/CBC/PKCS5Padding", "VECTOR_IV_000000")
            if (lineaDesencriptada == "")
                throw Exception("No se ha podido desencriptar el archivo:\n" + rutaArchivoOrigen.absolutePath)

            controladorArchivo.write(lineaDesencriptada + System.getProperty("line.separator"))
        }

        controladorArchivo.flush()
        controladorArchivo.close()
    }
    catch (e:Exception)
    {
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#027#]" + "\n" + e.message, "Reenvío de pruebas")
        ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(e)
        // On failure the partial output is closed and deleted, so no half-decrypted file remains
        // or is returned.
        controladorArchivo.close()
        archivoTemporal.delete()
        return null
    }

    // Reached only without a failure. After one, already reported, null is returned and the caller
    // sends nothing.
    return archivoTemporal
}

/**
 * Marks an index file as sent by renaming it. This happens only when field 6 is "1": the old name
 * is rebuilt from the eight fields and the new one has field 6 set to "2". For example,
 * "A#B#C#3#D#1#1#1.txt" becomes "A#B#C#3#D#1#2#1.txt". When field 6 is already "2", resending
 * leaves the name unchanged.
 */
fun renombrarAchivoIndiceEnvioRealizado(nombreArchivoDesglosado: List<String>)
{
    if(nombreArchivoDesglosado[6] == "1")
    {
        // The old name is rebuilt with a .txt extension, matching the filter in cargarArchivos,
        // and is looked up directly in ./Repositorio.
        val nombreArchivoAntiguo = "${nombreArchivoDesglosado[0]}#${nombreArchivoDesglosado[1]}#" +
                                      "${nombreArchivoDesglosado[2]}#${nombreArchivoDesglosado[3]}#" +
                                      "${nombreArchivoDesglosado[4]}#${nombreArchivoDesglosado[5]}#" +
                                      "${nombreArchivoDesglosado[6]}#${nombreArchivoDesglosado[7]}.txt"

        val nombreArchivoNuevo = "${nombreArchivoDesglosado[0]}#${nombreArchivoDesglosado[1]}#" +
                                  "${nombreArchivoDesglosado[2]}#${nombreArchivoDesglosado[3]}#" +
                                  "${nombreArchivoDesglosado[4]}#${nombreArchivoDesglosado[5]}#" +
                                  "2#${nombreArchivoDesglosado[7]}.txt"

        if(nombreArchivoAntiguo != nombreArchivoNuevo)
        {
            val archivoAntiguo = File("./Repositorio/$nombreArchivoAntiguo")
            val archivoNuevo = File("./Repositorio/$nombreArchivoNuevo")

            // renameTo reports failure by returning false rather than throwing, so a failed rename
            // shows a dialog while the copied output stays in place.
            if(!archivoAntiguo.renameTo(archivoNuevo))
                ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#044#]" + "\nNo se podido renombrar el archivo\nNombre antiguo: " + archivoAntiguo.absolutePath + "\n" + "Nuevo nombre: " + archivoNuevo.absolutePath, "Reenvío de pruebas")
        }
    }
}

/**
 * Lists the index files in ./Repositorio whose field 5 matches the selected system. When
 * mostrarAvisos is false, the dialogs for a missing folder or an empty folder are suppressed, and
 * an empty list is returned in both cases.
 */
fun cargarArchivos(mostrarAvisos: Boolean): ObservableList<RegistroArchivo>
{
    // Counts every .txt file found, including those of other systems, so row numbers can skip
    // values. If the second file belongs to another system, the rows are numbered 1 and 3.
    var cuentaArchivos = 0
    val registroArchivo = mutableListOf<RegistroArchivo>().observable()
    val carpetaOrigen = File("./Repositorio")

    if (!carpetaOrigen.exists())
    {
        if (mostrarAvisos)
            ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#015#]" + "\nNo existe la carpeta:\n\\Repositorio", "Reenvío de pruebas")

        return registroArchivo
    }

    // listFiles gives null when the path is not a readable directory. The filter keeps names
    // ending in ".txt", compared case-sensitively.
    val archivosEncontrados = File("./Repositorio").listFiles { _, nombreArchivo -> nombreArchivo.endsWith(".txt") }
    if (archivosEncontrados != null && archivosEncontrados.isNotEmpty())
    {
        for (archivoEncontrado: File in archivosEncontrados)
        {
            cuentaArchivos++
            val soloNombreArchivo = archivoEncontrado.nameWithoutExtension
            val partesArchivo = soloNombreArchivo.split("#")

            //SISTEMA DE GESTION
            if (partesArchivo.getOrNull(5) == ObjetosEstaticos.sistemaGestionSeleccionado.toString())
            {
                if (partesArchivo.size != 8)
                {
                    val nombre = archivoEncontrado.name
                    val ruta = archivoEncontrado.canonicalPath
                    // In an error row the file name takes the slot that otherwise holds the
                    // machine type.
                    registroArchivo.add(RegistroArchivo(cuentaArchivos, "Error", "", "", "", nombre, ruta))
                    continue
                }

                //FECHA
                val fecha = ObjetosEstaticos.objFormatoFechaHora.formatearFechaAAAAMMDD(partesArchivo[1])

                //HORA
                val hora = ObjetosEstaticos.objFormatoFechaHora.formatearHoraHHMMSS(partesArchivo[2])

                //TIPO DE MAQUINA
                val tipoMaquina: String
                // Codes "0" to "11" map to a label. Any other text, including a padded code such
                // as "03", shows "Desconocido".
                when (partesArchivo[3])
                {
                    "0" -> tipoMaquina = "Decelerómetro"
                    "1" -> tipoMaquina = "Dinamómetro"
                    "2" -> tipoMaquina = "Sonómetro"
                    "3" -> tipoMaquina = "Regloscopio"
                    "4" -> tipoMaquina = "Analizador de gases"
                    "5" -> tipoMaquina = "Opacímetro"
                    "6" -> tipoMaquina = "Tacógrafo"
                    "7" -> tipoMaquina = "Velocímetro"
                    "8" -> tipoMaquina = "Alineador, frenómetro ligeros"
                    "9" -> tipoMaquina = "Frenómetro de motos"
                    "10" -> tipoMaquina = "Alineador, frenómetro pesados"
                    "11" -> tipoMaquina = "Alineador, frenómetro pesados con presiones"
                    else -> tipoMaquina = "Desconocido"
                }

                //ESTADO DEL ARCHIVO
                val estadoArchivo: String
                // The label keeps the raw state digit as its first character, and any value other
                // than "1" or "2" gives just "0".
                when (partesArchivo[6])
                {
                    "1" -> estadoArchivo = "1Sin enviar"
                    "2" -> estadoArchivo = "2Enviado"
                    else -> estadoArchivo = "0"
                }

                //NUMERO MEDICION
                val identificador = partesArchivo[0]

                //OBTENER EL CAMINO ABSOLUTO DEL ARCHIVO
                val ruta = archivoEncontrado.canonicalPath

                registroArchivo.add(RegistroArchivo(cuentaArchivos, identificador, fecha, hora, estadoArchivo, tipoMaquina, ruta))
            }
        }

        // Files from other systems and names with fewer than six fields add nothing, so this list
        // can be empty even though .txt files were found.
        return registroArchivo
    }
    else
    {
        if (mostrarAvisos)
            ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#058#]" + "\nNo se encuentran archivos en la carpeta:\n\\Repositorio", "Reenvío de pruebas")

        return registroArchivo
    }
}
