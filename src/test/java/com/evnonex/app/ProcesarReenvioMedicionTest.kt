package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import io.mockk.unmockkAll
import io.mockk.verify
import java.io.File
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ProcesarReenvioMedicionTest {

    @AfterEach
    fun fin() = unmockkAll()

    @Test
    fun `el listado da las mediciones del sistema configurado`() {
        prepararPrueba()
        ObjetosEstaticos.sistemaGestionSeleccionado = 1
        archivoRepositorio("M001#20261201#093015#4#A#1#1#1.txt", "copia.txt")
        archivoRepositorio("M002#20261130#101010#9#B#3#1#0.txt", "otra.txt")
        archivoRepositorio("M003#20261201#1#1#1#1#1.txt", "mal.txt")

        val registros = cargarArchivos(true).sortedBy { it.matriculaPrueba }

        assertEquals(listOf("Error", "M001"), registros.map { it.matriculaPrueba })
        assertEquals("M003#20261201#1#1#1#1#1.txt", registros[0].tipoMaquina)
        val registro = registros[1]
        assertEquals(listOf("2026/12/01", "09:30:15", "Analizador de gases", "1Sin enviar"),
            listOf(registro.fechaCreacionArchivo, registro.horaCreacionArchivo, registro.tipoMaquina, registro.enviadoSG))
        assertEquals(File("./Repositorio/M001#20261201#093015#4#A#1#1#1.txt").canonicalPath, registro.nombreRutaArchivo)
    }

    @Test
    fun `el listado avisa de un repositorio que falta o esta vacio`() {
        val dialogos = prepararPrueba()

        assertEquals(0, cargarArchivos(true).size)
        File("./Repositorio").mkdir()
        assertEquals(0, cargarArchivos(true).size)

        verify { dialogos.avisoCritico(match { it.startsWith("[#015#]") }, "Reenvío de pruebas") }
        verify { dialogos.avisoCritico(match { it.startsWith("[#058#]") }, "Reenvío de pruebas") }
    }
}
