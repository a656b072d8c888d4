package com.teldenix

import org.w3c.dom.Document

class ManejoArchivosXML {
    //Método para añadir un elemento a un documento XML.
    fun crearElementoEtiqueta(documentoSalida: Document, elementoPadre:String, nombreEtiqueta: String, valorEtiqueta: String): Boolean{
        return try {
            //Creamos la nueva etiqueta (elemento XML).
            val nuevoElemento = documentoSalida.createElement(nombreEtiqueta)
            //La llenamos con su valor (agregamos el contenido de la etiqueta/elemento).
            nuevoElemento.appendChild(
                documentoSalida.createTextNode(
                    valorEtiqueta
                )
            )
            //Obtenemos el elemento padre (al que se le agregará la nueva etiqueta).
            val elementosPadre = documentoSalida.documentElement.getElementsByTagName(elementoPadre)
            //Le enviamos la nueva etiqueta.
            elementosPadre.item(0).appendChild(nuevoElemento)

            //Devolvemos un valor afirmativo, el proceso ha acabado sin problemas.
            true
        } catch (e: Exception) {
            //Error en el proceso. Devolvemos false.
            false
        }
    }
}
