/*
 * Checks the automatic cleanup. borrarArchivosAutomaticamente deletes an index file older than
 * three months together with the Alfa_Microges copy named on its first line. It keeps a recent
 * index and its copy.
 */
package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import io.mockk.unmockkAll
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class InicioAplicacionTest {

    @AfterEach
    fun fin() = unmockkAll()

    @Test
    fun `el borrado automatico quita los indices de mas de tres meses y su copia`() {
        prepararPrueba()
        // System 1 matches the sixth field of both index names, whose copies sit under
        // Alfa_Microges.
        ObjetosEstaticos.sistemaGestionSeleccionado = 1
        val copiaAntigua = archivoRepositorio("Alfa_Microges/antigua.txt", "datos")
        val indiceAntiguo = archivoRepositorio("A1#20260101#101010#4#A#1#1#1.txt", "antigua.txt\n")
        // Backdates the old index four months through its modification time; the recent index
        // keeps the time it was written.
        indiceAntiguo.setLastModified(LocalDateTime.now().minusMonths(4).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        val copiaReciente = archivoRepositorio("Alfa_Microges/reciente.txt", "datos")
        val indiceReciente = archivoRepositorio("A2#20261201#101010#4#A#1#1#1.txt", "reciente.txt\n")

        borrarArchivosAutomaticamente()

        assertFalse(indiceAntiguo.exists())
        assertFalse(copiaAntigua.exists())
        assertTrue(indiceReciente.exists())
        assertTrue(copiaReciente.exists())
    }
}
