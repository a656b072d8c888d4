package com.teldenix

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Clase Cifrado
 *
 * Contiene métodos para realizar operaciones de encriptado y desencriptado
 * El algoritmo que se va a utilizar para el cifrado se aporta como parámetro.
 *
 *
 */
class Cifrado {
    /**
     * Función encriptarTexto
     *
     * Recibe un texto sin formato, un tipo de algoritmo, una cadena de cifrado, el modo de cifrado, y un vector de inicialización para este cifrado.
     *      textoOriginal
     *      tipoAlgoritmo
     *      semillaClave
     *      modoCifrado
     *      vectorInicializacion
     *
     * Devuelve el texto cifrado, o cadena vacía si hay algún error.
     */
    fun encriptarTexto(textoOriginal : String, tipoAlgoritmo: String, semillaClave : String, modoCifrado : String, vectorInicializacion : String) : String {
        try {

            // modoCifrado is the full transformation passed to Cipher.getInstance, while
            // tipoAlgoritmo only names the key's algorithm. The two must agree, or init throws and
            // the method returns "".
            val calculoCifrado = Cipher.getInstance(modoCifrado)
            // Valores iniciales
            val claveSecreta = SecretKeySpec(semillaClave.toByteArray(), tipoAlgoritmo)
            // The IV length must equal the cipher's block size (16 bytes for AES), and the key
            // must be a length the algorithm accepts. Otherwise init throws.
            val vectorInicializacionIV = IvParameterSpec(vectorInicializacion.toByteArray())

            calculoCifrado.init(Cipher.ENCRYPT_MODE, claveSecreta, vectorInicializacionIV)
            // Kotlin's toByteArray uses UTF-8, the same charset String(bytes) uses on decryption,
            // so non-ASCII text round-trips.
            val textoEncriptado = calculoCifrado.doFinal(textoOriginal.toByteArray())

            // Usando el codificador se genera una cadena Base64 a partir de bytes
            val codificadorBase64 = Base64.getMimeEncoder() // Objeto de Java (java.util.Base64, MIME)
            // The MIME encoder breaks its output into lines of 76 characters. trim removes only the
            // outer whitespace, so long results still hold inner line breaks.
            return codificadorBase64.encodeToString(textoEncriptado).trim()

        } catch (e: Exception) {
            // Every failure ends here, so callers get only "" and never the cause.
            return ""
        }
    }

    /**
     * Función desencriptarTexto
     *
     * Recibe un texto cifrado, un tipo de algoritmo, una cadena de cifrado, el modo de cifrado, y un vector de inicialización para este cifrado.
     *      textoEncriptado
     *      tipoAlgoritmo
     *      semillaClave
     *      modoCifrado
     *      vectorInicializacion
     *
     * Devuelve el texto sin cifrar, o cadena vacía si hay algún error.
     */
    fun desencriptarTexto(textoEncriptado: String, tipoAlgoritmo: String, semillaClave : String, modoCifrado : String, vectorInicializacion : String) : String {
        try {

            val calculoCifrado = Cipher.getInstance(modoCifrado)
            // Valores iniciales
            val claveSecreta = SecretKeySpec(semillaClave.toByteArray(), tipoAlgoritmo)
            val vectorInicializacionIV = IvParameterSpec(vectorInicializacion.toByteArray())

            // Usando el decodificador Base64 de Java (java.util.Base64, MIME) se genera un array de bytes a partir de una cadena
            val decodificadorBase64 = Base64.getMimeDecoder()
            // The MIME decoder skips the line breaks of the MIME encoder's output, so output from
            // encriptarTexto decodes directly.
            val bytesEncriptados = decodificadorBase64.decode(textoEncriptado)

            // Decryption needs the same transformation, key and IV used to encrypt.
            calculoCifrado.init(Cipher.DECRYPT_MODE, claveSecreta, vectorInicializacionIV)
            val textoSinCifrar = calculoCifrado.doFinal(bytesEncriptados)

            // Devolver el array de bytes en una cadena de texto
            return String(textoSinCifrar)

        } catch (e: Exception) {
            return ""
        }
    }

}
