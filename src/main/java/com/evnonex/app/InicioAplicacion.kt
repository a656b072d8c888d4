package com.evnonex.app

import com.teldenix.Cifrado
import com.teldenix.CuadrosDialogo
import com.teldenix.FormatosFechasHoras
import com.teldenix.FuncionesComunes
import com.teldenix.ManejoArchivosXML
import com.evnonex.view.VistaPrincipal
import tornadofx.App

/**
 * Opens VistaPrincipal as the first view and applies EstilosTabla to the application.
 */
class InicioAplicacion : App(VistaPrincipal::class, EstilosTabla::class) {

    /**
     * One shared instance for the whole process, so a value set from any view is seen by all the
     * others.
     */
    object ObjetosEstaticos {

        var sistemaGestionSeleccionado: Int = 0

        var carpetaEntradaAlfaMicroges: String = ""
        var carpetaSalidaAlfaMicroges: String = ""

        var rutaAccesoMultiNet: String = ""

        var rutaAccesoXML: String = ""

        var carpetaEntradaTextoRYME: String = ""
        var carpetaSalidaTextoRYME: String = ""

        var claveAcceso: String = "CLAVE_ACCESO"

        val objDialogosUsuario = CuadrosDialogo()

        val objArchivosXML = ManejoArchivosXML()

        val objFormatoFechaHora = FormatosFechasHoras()

        val objCifrado = Cifrado()

        val objFuncionesComunes = FuncionesComunes()

        var claveActivacion: String = ""

    }

}
