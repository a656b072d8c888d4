package com.evnonex.app

import com.evnonex.app.InicioAplicacion.ObjetosEstaticos
import com.teldenix.CuadrosDialogo
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkObject
import java.io.File

/**
 * Deja la carpeta de trabajo sin ./Repositorio, ./Configuracion ni ./Destino (las carpetas de los
 * sistemas de gestión en las pruebas) y responde los diálogos con mockk.
 */
fun prepararPrueba(): CuadrosDialogo {
    for (carpeta in listOf("./Repositorio", "./Configuracion", "./Destino"))
        File(carpeta).deleteRecursively()
    val dialogos = mockk<CuadrosDialogo>(relaxed = true)
    mockkObject(ObjetosEstaticos)
    every { ObjetosEstaticos.objDialogosUsuario } returns dialogos
    return dialogos
}

/** Crea un archivo de ./Repositorio con su contenido y devuelve el archivo. */
fun archivoRepositorio(nombre: String, contenido: String): File {
    val archivo = File("./Repositorio/$nombre")
    archivo.parentFile.mkdirs()
    archivo.writeText(contenido)
    return archivo
}
