/*
 * Loads the application settings from ./Configuracion/configuracion_aplicacion_rnv_med.xml into
 * the shared fields of ObjetosEstaticos, and first writes a file of defaults if none exists.
 * leerDatosConfiguracion builds those defaults as a map from tag name to text and passes it to
 * guardarDatosConfiguracion. It then parses the file and copies each tag it finds into
 * ObjetosEstaticos. The tag names written must match the ones read, and the access key goes
 * through objCifrado with the same cipher arguments in both directions.
 */
package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import java.io.File
import java.nio.file.FileSystems
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element

fun leerDatosConfiguracion() {
    // Configuración de la aplicación lectura y creación.
    val archivoXML = File("./Configuracion/configuracion_aplicacion_rnv_med.xml")
    // Defaults are built only when the file is missing, so an existing file is never overwritten
    // here; exceptions from this block are outside the try below and reach the caller.
    if (!archivoXML.exists()) {//No existe, procedemos a crear uno.
        //El directorio base de ejecución.
        val dirXML = FileSystems.getDefault().getPath(".").toRealPath().toString()

        val sistemaGestionSeleccionado = ObjetosEstaticos.sistemaGestionSeleccionado
        //El directorio donde se guardarán los datos de ALFA/Microges.
        val carpetaEntradaAlfaMicroges = "$dirXML/ES_INR"
        val carpetaSalidaAlfaMicroges = "$dirXML/ES_OUTR"
        //El directorio donde se guardarán los datos en formato .txt de RYME.
        val carpetaEntradaTextoRYME = "$dirXML/Entrada"
        val carpetaSalidaTextoRYME = "$dirXML/Salida"
        //Archivo multinet/XML.
        val rutaAccesoMultiNet = dirXML
        val rutaAccesoXML = "$dirXML/XML"
        //Clave de acceso.
        val claveAcceso: String = ObjetosEstaticos.objCifrado.encriptarTexto(
            "CLAVE_POR_DEFECTO", "AES", "CLAVE_AES_000000",
            "AES/CBC/PKCS5Padding", "VECTOR_IV_000000"
        )

        // Each key becomes an element name and must match a tag read below, including the
        // capitalised ClaveAcceso; mapOf keeps this insertion order in the file.
        val configuracionRYME = mapOf(
            "sistemaGestionSeleccionado" to sistemaGestionSeleccionado.toString(),
            "carpetaEntradaAlfaMicroges" to carpetaEntradaAlfaMicroges,
            "carpetaSalidaAlfaMicroges" to carpetaSalidaAlfaMicroges,
            "carpetaEntradaTextoRYME" to carpetaEntradaTextoRYME,
            "carpetaSalidaTextoRYME" to carpetaSalidaTextoRYME,
            "rutaAccesoMultiNet" to rutaAccesoMultiNet,
            "rutaAccesoXML" to rutaAccesoXML,
            "ClaveAcceso" to claveAcceso
        )

        // Passing false suppresses the success dialog on automatic creation, and a save failure is
        // reported inside guardarDatosConfiguracion without stopping the read below.
        guardarDatosConfiguracion(configuracionRYME, archivoXML, false)
    }
    try {
        val fabricaDocumentos = DocumentBuilderFactory.newInstance()
        // Se rechazan las declaraciones DOCTYPE para evitar entidades externas.
        fabricaDocumentos.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        val documento: Document = fabricaDocumentos.newDocumentBuilder().parse(archivoXML)
        documento.documentElement.normalize()
        // Only the first Configuracion_Aplicacion element is used; if there is none, item(0) is
        // null, the cast fails and the catch reports it.
        val listadoNodos = documento.getElementsByTagName("Configuracion_Aplicacion")
        val nodo = listadoNodos.item(0)
        val elemento = nodo as Element
        // Each tag is optional, so a missing one leaves the current ObjetosEstaticos value
        // untouched.
        if (elemento.getElementsByTagName("sistemaGestionSeleccionado").item(0) != null) {
            // Non-numeric text makes toInt throw, and the jump to the catch leaves this field and
            // every later one at its previous value, so fields after a bad one are not loaded.
            ObjetosEstaticos.sistemaGestionSeleccionado =
                elemento.getElementsByTagName("sistemaGestionSeleccionado").item(0).textContent.toInt()
        }
        if (elemento.getElementsByTagName("carpetaEntradaAlfaMicroges").item(0) != null) {
            ObjetosEstaticos.carpetaEntradaAlfaMicroges =
                elemento.getElementsByTagName("carpetaEntradaAlfaMicroges").item(0).textContent
        }
        if (elemento.getElementsByTagName("carpetaSalidaAlfaMicroges").item(0) != null) {
            ObjetosEstaticos.carpetaSalidaAlfaMicroges =
                elemento.getElementsByTagName("carpetaSalidaAlfaMicroges").item(0).textContent
        }
        if (elemento.getElementsByTagName("carpetaEntradaTextoRYME").item(0) != null) {
            ObjetosEstaticos.carpetaEntradaTextoRYME =
                elemento.getElementsByTagName("carpetaEntradaTextoRYME").item(0).textContent
        }
        if (elemento.getElementsByTagName("carpetaSalidaTextoRYME").item(0) != null) {
            ObjetosEstaticos.carpetaSalidaTextoRYME =
                elemento.getElementsByTagName("carpetaSalidaTextoRYME").item(0).textContent
        }
        if (elemento.getElementsByTagName("rutaAccesoMultiNet").item(0) != null) {
            ObjetosEstaticos.rutaAccesoMultiNet =
                elemento.getElementsByTagName("rutaAccesoMultiNet").item(0).textContent
        }
        if (elemento.getElementsByTagName("rutaAccesoXML").item(0) != null) {
            ObjetosEstaticos.rutaAccesoXML =
                elemento.getElementsByTagName("rutaAccesoXML").item(0).textContent
        }
        if (elemento.getElementsByTagName("ClaveAcceso").item(0) != null) {
            // Decryption uses the same algorithm, key and IV arguments as the default written
            // above, so the two calls must be changed together.
            ObjetosEstaticos.claveAcceso = ObjetosEstaticos.objCifrado.desencriptarTexto(
                elemento.getElementsByTagName("ClaveAcceso").item(0).textContent, "AES", "CLAVE_AES_000000",
                "AES/CBC/PKCS5Padding", "VECTOR_IV_000000"
            )
        }
    } catch (e: Exception) {
        // Code [#003#] marks load failures; a null message is concatenated as the text null.
        ObjetosEstaticos.objDialogosUsuario.avisoCritico("[#003#]\n" + e.message, "Cargar configuración")
        ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(e)
    }
}

/**
 * Replaces the file content with a new document holding only the given entries, so any tag absent
 * from the map disappears from the file.
 */
fun guardarDatosConfiguracion(
    valoresConfiguracion: Map<String, String>,
    archivoXML: File,
    mostrarMensaje: Boolean
) {
    try {
        // Only this fixed folder is created, and mkdir makes a single level, so an archivoXML in
        // some other missing folder makes the transform fail.
        if (!File("./Configuracion").exists()) {
            File("./Configuracion").mkdir()
        }

        // Generamos el documento a generar.
        val documentoSalida: Document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()

        // Creamos el elemento raíz.
        val elementoRaiz = documentoSalida.createElement("ReenvioMediciones")
        documentoSalida.appendChild(elementoRaiz)
        // Crear el elemento padre.
        val elementoPrincipal = documentoSalida.createElement("Configuracion_Aplicacion")
        elementoRaiz.appendChild(elementoPrincipal)

        // Arranca el proceso de creación de diferentes elementos.

        for(item in valoresConfiguracion) {
            // The Boolean result is ignored, so an entry that cannot be added is skipped without
            // notice.
            ObjetosEstaticos.objArchivosXML.crearElementoEtiqueta(documentoSalida, "Configuracion_Aplicacion", item.key, item.value)
        }

        // Fin - Arranca el proceso de creación de diferentes elementos.

        //Formateo del XML de salida con sangría.
        val objetoFormatoXML = TransformerFactory.newInstance().newTransformer()
        //Sin esto, el XML llegaría en una sola línea, lo que complicaría su lectura.
        objetoFormatoXML.setOutputProperty(OutputKeys.INDENT, "yes")
        objetoFormatoXML.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
        val objetoDOM = DOMSource(documentoSalida)
        val accesoArchivoSalidaXML = StreamResult(archivoXML)
        objetoFormatoXML.transform(objetoDOM, accesoArchivoSalidaXML)
        if (mostrarMensaje) {
            ObjetosEstaticos.objDialogosUsuario.avisoImportante("Configuración guardada correctamente.", "Guardar configuración")
        }
    } catch (ex: Exception) {
        // Code [#006#] separates save failures from load failures [#003#]; the exception is also
        // appended to the log.
        ObjetosEstaticos.objDialogosUsuario
            .avisoCritico("[#006#]\n" + ex.message, "Guardar configuración")
        ObjetosEstaticos.objFuncionesComunes.guardaErrorArchivoLOG(ex)
    }
}
