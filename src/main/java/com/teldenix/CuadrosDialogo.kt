package com.teldenix

import javax.swing.JOptionPane

/**
 * Clase CuadrosDialogo
 *
 * Contiene métodos para mostrar ventanas de diálogo habituales.
 *
 */

class CuadrosDialogo {

    /**
     * Función avisoImportante
     *
     * Recibe como parámetros el texto del mensaje y el título de la ventana y muestra el aviso con el icono de información.
     */

    fun avisoImportante(textoMensaje: String, textoTitulo: String) {

        // El método showMessageDialog recibe los parámetros:
        // Componente padre como primer parámetro, ponemos null
        // Luego aportamos el mensaje y el título que se quieren mostrar
        // El cuarto parámetro determina el icono con el que queremos ver el mensaje (ipmportante INFORMATION: 1)
        JOptionPane.showMessageDialog(null, textoMensaje, textoTitulo, JOptionPane.INFORMATION_MESSAGE);

    }

    /**
     * Función avisoCritico
     *
     * Recibe como parámetros el texto del mensaje y el título de la ventana y muestra el aviso con el icono de error.
     */
    fun avisoCritico(textoMensaje: String, textoTitulo: String) {

        // El método showMessageDialog recibe los parámetros:
        // Componente padre como primer parámetro, ponemos null
        // Luego aportamos el mensaje y el título que se quieren mostrar
        // El cuarto parámetro determina el icono con el que queremos ver el mensaje (error ERROR_MESSAGE: 0)
        JOptionPane.showMessageDialog(null, textoMensaje, textoTitulo, JOptionPane.ERROR_MESSAGE);

    }

    /**
     * Función preguntaSiNo
     *
     * Recibe como parámetros el texto del mensaje y el título de la ventana y muestra una pregunta con los botones Sí y No.
     * Para poder determinar la respuesta, se devuelve un valor numérico:
     *      1: Sí
     *      0: No, o ventana cerrada
     *
     */
    fun preguntaSiNo(textoMensaje: String, textoTitulo: String) : Int {

        // This returns 1 or 0 rather than JOptionPane's own codes.
        var valorPregunta : Int

        // El método showConfirmDialog recibe los parámetros:
        // Componente padre como primer parámetro, ponemos null
        // Luego aportamos el mensaje y el título que se quieren mostrar
        // El cuarto parámetro determina los botones que se muestran (Sí/No YES_NO_OPTION: 0)
        // El parámetro valorPregunta recogerá el número que devuelva el método showConfirmDialog
        when (JOptionPane.showConfirmDialog(null, textoMensaje, textoTitulo, JOptionPane.YES_NO_OPTION)) {
            // Only YES_OPTION gives 1. NO_OPTION and CLOSED_OPTION (-1, the window was closed)
            // both give 0.
            JOptionPane.YES_OPTION -> valorPregunta = 1
            else -> valorPregunta = 0
        }

        // In JOptionPane YES_OPTION is 0, so callers must compare this result with 1, not with
        // YES_OPTION.
        return valorPregunta
    }


}
