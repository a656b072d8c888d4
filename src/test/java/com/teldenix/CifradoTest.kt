/*
 * Checks that Cifrado decrypts a 250-character text whose Base64 output is split over several
 * lines, and that decrypting with a different key returns an empty string instead of throwing.
 */
package com.teldenix

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CifradoTest {

    private val cifrado = Cifrado()

    @Test
    fun `un texto largo se descifra aunque su Base64 vaya en varias lineas y otra clave da vacio`() {
        // Ten repeats make the ciphertext long enough to contain line breaks, as the first
        // assertion requires.
        val texto = "10001 medición de prueba ".repeat(10)

        val textoCifrado = cifrado.encriptarTexto(texto, "AES", "CLAVE_AES_000000", "AES/CBC/PKCS5Padding", "VECTOR_IV_000000")

        assertTrue(textoCifrado.contains("\n"))
        assertEquals(texto, cifrado.desencriptarTexto(textoCifrado, "AES", "CLAVE_AES_000000", "AES/CBC/PKCS5Padding", "VECTOR_IV_000000"))
        assertEquals("", cifrado.desencriptarTexto(textoCifrado, "AES", "OTRA_CLAVE_00000", "AES/CBC/PKCS5Padding", "VECTOR_IV_000000"))
    }
}
