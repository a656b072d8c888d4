/*
 * Exercises procesarReenvioMediciones and cargarArchivos against a repository built in
 * ./Repositorio. Each index file is named by eight #-separated fields and holds the name of a
 * backup copy. The sixth field selects the system (1 Alfa/Microges, 3 XML, 4 texto RYME), the
 * fifth is the output subfolder for Alfa/Microges and RYME, and a successful resend raises the
 * seventh from 1 to 2. Failures are checked through the code prefix of the critical message sent
 * to the mocked dialogs, and by the index keeping its name.
 */
package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import io.mockk.unmockkAll
import io.mockk.verify
import java.io.File
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ProcesarReenvioMedicionTest {

    @AfterEach
    fun fin() = unmockkAll()

    /**
     * Decrypted content from which the Alfa/Microges copies here are built, and what a resend
     * without the origin header must write out.
     */
    private val copiaDesencriptada = listOf("[DATOS]", "30001 uno", "30002 dos")

    /** Cifra cada línea como las copias del repositorio. */
    private fun cifrar(lineas: List<String>) = lineas.joinToString("\n") {
        // Same algorithm, key and IV as the settings password; the resend decrypts these lines
        // back, as the XML test confirms.
        ObjetosEstaticos.objCifrado.encriptarTexto(it, "AES", "CLAVE_AES_000000", "AES/CBC/PKCS5Padding", "VECTOR_IV_000000")
    }

    /** Carpetas de los sistemas de gestión bajo ./Destino. */
    private fun prepararDestinos() {
        // Each folder lies under ./Destino, which prepararPrueba deletes, so every test starts
        // with empty destinations; other paths keep whatever ObjetosEstaticos holds.
        ObjetosEstaticos.carpetaEntradaAlfaMicroges = File("./Destino/ES_INR").apply { mkdirs() }.path
        ObjetosEstaticos.carpetaSalidaAlfaMicroges = File("./Destino/ES_OUTR").apply { mkdirs() }.path
        ObjetosEstaticos.rutaAccesoXML = File("./Destino/XML").apply { mkdirs() }.path
        ObjetosEstaticos.carpetaSalidaTextoRYME = File("./Destino/Salida").apply { mkdirs() }.path
    }

    @Test
    fun `reenvio Alfa Microges con y sin cabecera del archivo origen`() {
        val dialogos = prepararPrueba()
        prepararDestinos()
        // Origin file in the Alfa/Microges input folder, named like the copy less its #4 suffix.
        File("./Destino/ES_INR/MED1.txt").writeText("[CABECERA]\n[DATOS]\n10001 ABC\n10002 DEF\n20000 X\n")
        archivoRepositorio("Alfa_Microges/MED1#4.txt", cifrar(copiaDesencriptada))
        archivoRepositorio("Alfa_Microges/MED2#4.txt", cifrar(copiaDesencriptada))
        archivoRepositorio("M1#20261201#093015#4#SUB#1#1#1.txt", "MED1#4.txt\n")
        archivoRepositorio("M2#20261201#093015#4#SUB#1#1#0.txt", "MED2#4.txt\n")

        // With a last field of 1 the output keeps the origin's [DATOS] line and its 10001 and
        // 10002 records, drops [CABECERA] and 20000 X, and appends the copy's data lines. With 0
        // it is the decrypted copy alone.
        procesarReenvioMediciones("./Repositorio/M1#20261201#093015#4#SUB#1#1#1.txt")
        procesarReenvioMediciones("./Repositorio/M2#20261201#093015#4#SUB#1#1#0.txt")

        assertEquals(listOf("[DATOS]", "10001 ABC", "10002 DEF", "30001 uno", "30002 dos"),
            File("./Destino/ES_OUTR/SUB/MED1.txt").readLines())
        assertEquals(copiaDesencriptada, File("./Destino/ES_OUTR/SUB/MED2.txt").readLines())
        // The renamed index shows the counter raised from 1 to 2, with the other fields unchanged.
        assertTrue(File("./Repositorio/M1#20261201#093015#4#SUB#1#2#1.txt").exists())
        assertTrue(File("./Repositorio/M2#20261201#093015#4#SUB#1#2#0.txt").exists())
        verify(exactly = 2) { dialogos.avisoImportante("¡¡¡Archivo de respaldo copiado correctamente!!!", "Procesar reenvío") }
        verify(exactly = 0) { dialogos.avisoCritico(any(), any()) }
    }

    @Test
    fun `reenvio XML desencripta la copia`() {
        prepararPrueba()
        prepararDestinos()
        archivoRepositorio("XML/MED3.xml", cifrar(listOf("<medicion>", "</medicion>")))
        archivoRepositorio("M3#20261201#093015#4#SUB#3#1#0.txt", "MED3.xml")

        procesarReenvioMediciones("./Repositorio/M3#20261201#093015#4#SUB#3#1#0.txt")

        // XML output goes straight into rutaAccesoXML, with no SUB subfolder, unlike the other two
        // systems.
        assertEquals(listOf("<medicion>", "</medicion>"), File("./Destino/XML/MED3.xml").readLines())
        assertTrue(File("./Repositorio/M3#20261201#093015#4#SUB#3#2#0.txt").exists())
    }

    @Test
    fun `reenvio texto RYME copia el archivo tal como esta guardado`() {
        prepararPrueba()
        prepararDestinos()
        archivoRepositorio("TXT_RYME/MED4.txt", "linea 1\nlinea 2\n")
        archivoRepositorio("M4#20261201#093015#4#SUB#4#1#0.txt", "MED4.txt")

        procesarReenvioMediciones("./Repositorio/M4#20261201#093015#4#SUB#4#1#0.txt")

        // readText compares the whole content, trailing newline included, because RYME copies are
        // written out as stored.
        assertEquals("linea 1\nlinea 2\n", File("./Destino/Salida/SUB/MED4.txt").readText())
        assertTrue(File("./Repositorio/M4#20261201#093015#4#SUB#4#2#0.txt").exists())
    }

    @Test
    fun `reenvio rechaza un indice mal nombrado o vacio`() {
        val dialogos = prepararPrueba()
        // Seven fields instead of eight, and an index with no copy name; each raises its own code.
        archivoRepositorio("M5#20261201#1#SUB#1#1#0.txt", "MED5.txt")
        archivoRepositorio("M6#20261201#093015#4#SUB#1#1#0.txt", "")

        procesarReenvioMediciones("./Repositorio/M5#20261201#1#SUB#1#1#0.txt")
        procesarReenvioMediciones("./Repositorio/M6#20261201#093015#4#SUB#1#1#0.txt")

        verify { dialogos.avisoCritico(match { it.startsWith("[#17#]") }, "Reenvío de pruebas") }
        verify { dialogos.avisoCritico(match { it.startsWith("[#013#]") }, "Reenvío de pruebas") }
    }

    @Test
    fun `reenvio no sobrescribe un destino que ya existe`() {
        val dialogos = prepararPrueba()
        prepararDestinos()
        archivoRepositorio("Alfa_Microges/MED7.txt", cifrar(copiaDesencriptada))
        archivoRepositorio("XML/MED8.xml", cifrar(copiaDesencriptada))
        archivoRepositorio("TXT_RYME/MED9.txt", "nuevo")
        val indices = listOf(archivoRepositorio("M7#20261201#093015#4#SUB#1#1#0.txt", "MED7.txt"),
            archivoRepositorio("M8#20261201#093015#4#SUB#3#1#0.txt", "MED8.xml"),
            archivoRepositorio("M9#20261201#093015#4#SUB#4#1#0.txt", "MED9.txt"))
        val destinos = listOf(File("./Destino/ES_OUTR/SUB/MED7.txt"), File("./Destino/XML/MED8.xml"),
            File("./Destino/Salida/SUB/MED9.txt"))
        // Each destination already holds "anterior". The resend must leave it and the index name
        // as they are, reporting one code per system.
        destinos.forEach { it.parentFile.mkdirs(); it.writeText("anterior") }

        indices.forEach { procesarReenvioMediciones(it.path) }

        destinos.forEach { assertEquals("anterior", it.readText()) }
        indices.forEach { assertTrue(it.exists()) }
        // No MED7.dat may remain in the Alfa output folder either.
        assertFalse(File("./Destino/ES_OUTR/SUB/MED7.dat").exists())
        for (codigo in listOf("[#084#]", "[#085#]", "[#081#]"))
            verify { dialogos.avisoCritico(match { it.startsWith(codigo) }, "Reenvío de pruebas") }
    }

    @Test
    fun `reenvio avisa de una carpeta destino que no existe`() {
        val dialogos = prepararPrueba()
        // Only the Alfa output folder is set, to a path that does not exist; the resend must not
        // create it.
        ObjetosEstaticos.carpetaSalidaAlfaMicroges = "./Destino/no_existe"
        archivoRepositorio("Alfa_Microges/MED10.txt", cifrar(copiaDesencriptada))
        val indice = archivoRepositorio("M10#20261201#093015#4#SUB#1#1#0.txt", "MED10.txt")

        procesarReenvioMediciones(indice.path)

        assertFalse(File("./Destino/no_existe").exists())
        assertTrue(indice.exists())
        verify { dialogos.avisoCritico(match { it.startsWith("[#022#]") }, "Reenvío de pruebas") }
    }

    @Test
    fun `reenvio no envia una copia que falta o no se desencripta y el LOG guarda ambos errores`() {
        val dialogos = prepararPrueba()
        prepararDestinos()
        // Deleting the log first makes the count below cover only this test's two failures.
        File("./Archivo_LOG.txt").delete()
        // One encrypted line followed by a plain one, so decryption fails partway through the
        // file.
        archivoRepositorio("XML/MED12.xml", cifrar(listOf("<medicion>")) + "\nsin cifrar\n")
        val indices = listOf(archivoRepositorio("M11#20261201#093015#4#SUB#1#1#0.txt", "FALTA.txt"),
            archivoRepositorio("M12#20261201#093015#4#SUB#3#1#0.txt", "MED12.xml"))

        indices.forEach { procesarReenvioMediciones(it.path) }

        indices.forEach { assertTrue(it.exists()) }
        assertFalse(File("./Destino/ES_OUTR/SUB/FALTA.txt").exists())
        assertFalse(File("./Destino/XML/MED12.xml").exists())
        verify(exactly = 2) { dialogos.avisoCritico(match { it.startsWith("[#027#]") }, "Reenvío de pruebas") }
        verify(exactly = 0) { dialogos.avisoImportante(any(), any()) }
        assertEquals(2, File("./Archivo_LOG.txt").readLines().count { it.contains("Exception") })
    }

    @Test
    fun `el listado da las mediciones del sistema configurado`() {
        prepararPrueba()
        ObjetosEstaticos.sistemaGestionSeleccionado = 1
        archivoRepositorio("M001#20261201#093015#4#A#1#1#1.txt", "copia.txt")
        archivoRepositorio("M002#20261130#101010#9#B#3#1#0.txt", "otra.txt")
        archivoRepositorio("M003#20261201#1#1#1#1#1.txt", "mal.txt")

        // Sorted so the assertions do not depend on the order cargarArchivos returns.
        val registros = cargarArchivos(true).sortedBy { it.matriculaPrueba }

        // Only system-1 entries are listed, plus a record named Error for the malformed name,
        // whose tipoMaquina carries the file name. M002, with system 3, is left out.
        assertEquals(listOf("Error", "M001"), registros.map { it.matriculaPrueba })
        assertEquals("M003#20261201#1#1#1#1#1.txt", registros[0].tipoMaquina)
        val registro = registros[1]
        // Date and time are reformatted from the name, and machine type 4 becomes its description.
        // The state keeps the leading digit that VistaPrincipal drops on display.
        assertEquals(listOf("2026/12/01", "09:30:15", "Analizador de gases", "1Sin enviar"),
            listOf(registro.fechaCreacionArchivo, registro.horaCreacionArchivo, registro.tipoMaquina, registro.enviadoSG))
        assertEquals(File("./Repositorio/M001#20261201#093015#4#A#1#1#1.txt").canonicalPath, registro.nombreRutaArchivo)
    }

    @Test
    fun `el listado avisa de un repositorio que falta o esta vacio`() {
        val dialogos = prepararPrueba()

        // First call with no ./Repositorio, second with an empty one; both return no records and
        // raise different codes.
        assertEquals(0, cargarArchivos(true).size)
        File("./Repositorio").mkdir()
        assertEquals(0, cargarArchivos(true).size)

        verify { dialogos.avisoCritico(match { it.startsWith("[#015#]") }, "Reenvío de pruebas") }
        verify { dialogos.avisoCritico(match { it.startsWith("[#058#]") }, "Reenvío de pruebas") }
    }
}
