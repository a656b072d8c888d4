/*
 * Holds one repository file record as JavaFX observable properties. Each private property is
 * paired with a public var that reads and writes through TornadoFX's getValue/setValue delegates,
 * so code using the plain var and anything observing the property stay in step.
 */
package com.evnonex.app

import javafx.beans.property.SimpleIntegerProperty
import javafx.beans.property.SimpleStringProperty
import tornadofx.getValue
import tornadofx.setValue

// Datos de un archivo del repositorio
class RegistroArchivo(idPrueba: Int,
                      matriculaPrueba: String,
                      fechaCreacionArchivo: String,
                      horaCreacionArchivo: String,
                      enviadoSG: String,
                      tipoMaquina: String,
                      nombreRutaArchivo: String){
    /**
     * The property is registered under the name "ID", not idPrueba; this bean name only labels the
     * property and does not change how the delegate works.
     */
    private val propiedadID = SimpleIntegerProperty(this, "ID", idPrueba)
    /**
     * No type is declared here; the TornadoFX delegate on an integer property makes this var an
     * Int.
     */
    var idPrueba by propiedadID
    private val propiedadMatriculaPrueba = SimpleStringProperty(this, "matriculaPrueba",matriculaPrueba)
    var matriculaPrueba: String by propiedadMatriculaPrueba
    private val propiedadFechaCreacionArchivo = SimpleStringProperty(this, "fechaCreacionArchivo",fechaCreacionArchivo)
    var fechaCreacionArchivo: String by propiedadFechaCreacionArchivo
    private val propiedadHoraCreacionArchivo = SimpleStringProperty(this, "horaCreacionArchivo",horaCreacionArchivo)
    var horaCreacionArchivo: String by propiedadHoraCreacionArchivo
    private val propiedadEnviadoSG = SimpleStringProperty(this, "enviadoSG",enviadoSG)
    var enviadoSG: String by propiedadEnviadoSG
    private val propiedadTipoMaquina = SimpleStringProperty(this, "tipoMaquina",tipoMaquina)
    var tipoMaquina: String by propiedadTipoMaquina
    private val propiedadNombreRutaArchivo = SimpleStringProperty(this, "nombreRutaArchivo",nombreRutaArchivo)
    var nombreRutaArchivo: String by propiedadNombreRutaArchivo
}
