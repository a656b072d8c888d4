/*
 * Checks the settings round trip. With ./Configuracion deleted by prepararPrueba,
 * leerDatosConfiguracion creates the file and fills ObjetosEstaticos with defaults. A map saved
 * with guardarDatosConfiguracion comes back on the next read, with the encrypted ClaveAcceso
 * decrypted to plain text and the system number parsed as an Int.
 */
package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import io.mockk.unmockkAll
import io.mockk.verify
import java.io.File
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConfiguracionAplicacionTest {

    /**
     * Same path VistaConfiguracion saves to.
     */
    private val archivoConfiguracion = File("./Configuracion/configuracion_aplicacion_rnv_med.xml")

    /**
     * prepararPrueba mocks the ObjetosEstaticos object; unmocking after each test keeps the mocked
     * dialogs out of the next one.
     */
    @AfterEach
    fun fin() = unmockkAll()

    @Test
    fun `el primer arranque crea la configuracion y lo guardado se vuelve a cargar`() {
        val dialogos = prepararPrueba()
        ObjetosEstaticos.sistemaGestionSeleccionado = 0

        leerDatosConfiguracion()

        assertTrue(archivoConfiguracion.exists())
        assertEquals(0, ObjetosEstaticos.sistemaGestionSeleccionado)
        assertEquals(File(".").canonicalPath, ObjetosEstaticos.rutaAccesoMultiNet)
        assertEquals(File("ES_INR").canonicalPath, ObjetosEstaticos.carpetaEntradaAlfaMicroges)
        assertEquals("CLAVE_POR_DEFECTO", ObjetosEstaticos.claveAcceso)

        val claveCifrada = ObjetosEstaticos.objCifrado.encriptarTexto(
            "otra", "AES", "CLAVE_AES_000000", "AES/CBC/PKCS5Padding", "VECTOR_IV_000000")
        guardarDatosConfiguracion(mapOf("sistemaGestionSeleccionado" to "3", "rutaAccesoXML" to "/datos/xml",
            "ClaveAcceso" to claveCifrada), archivoConfiguracion, true)
        leerDatosConfiguracion()

        assertEquals(3, ObjetosEstaticos.sistemaGestionSeleccionado)
        assertEquals("/datos/xml", ObjetosEstaticos.rutaAccesoXML)
        assertEquals("otra", ObjetosEstaticos.claveAcceso)
        // The save shows the success notice, and no step may raise a critical warning.
        verify { dialogos.avisoImportante("Configuración guardada correctamente.", "Guardar configuración") }
        verify(exactly = 0) { dialogos.avisoCritico(any(), any()) }
    }
}
