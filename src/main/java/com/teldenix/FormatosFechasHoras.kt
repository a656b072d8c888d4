package com.teldenix

import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class FormatosFechasHoras {
    // Este método sirve para pasar de una cadena AAAAMMDD a una cadena AAAA/MM/DD validada como fecha.
    fun formatearFechaAAAAMMDD(fechaSinFormatear: String): String{
        val fechaArchivo: String = if(fechaSinFormatear.length!=8){//No es una cadena adecuada para esta conversión. Usaremos una fecha por defecto para evitar exceptiones.
            "19690101"
        }else{fechaSinFormatear}

        var formatear = StringBuilder()//Usaremos un StringBuilder para crear la nueva cadena con formato "AAAA/MM/DD"
        //Añadimos el año seguido de una barra.
        formatear.append(fechaArchivo.substring(0, 4)).append("/")
        //Añadimos el mes seguido de una barra.
        formatear.append(fechaArchivo.substring(4, 6)).append("/")
        //Añadimos el día.
        formatear.append(fechaArchivo.substring(6, 8))
        val fechaConFormato: String = formatear.toString()

        //Solo nos queda validar que se pueda parsear como fecha.
        return if(validarFecha(fechaConFormato)){//Ya se puede usar.
            fechaConFormato
        }else{//Ha dado problemas, le indicamos una por defecto.
            "1969/01/01"
        }
    }
    private fun validarFecha(fechaOrigen: String): Boolean {
        val formatoFecha = SimpleDateFormat("yyyy/MM/dd")
        formatoFecha.isLenient = false

        return try {
            //Si es posible obtener la conversión a fecha, no devolverá una exceptión.
            formatoFecha.parse(fechaOrigen)
            true
        } catch (e: Exception) {
            //Si no puede convertirlo a una fecha. Saltará una excepción.
            false
        }
    }

    // Este método sirve para pasar de una cadena HHMMSS a una cadena HH:MM:SS validada como hora.
    fun formatearHoraHHMMSS(horaSinFormatear: String): String{
        val horaArchivo: String = if(horaSinFormatear.length!=6){//No tiene 6 caracteres. Completaremos la cadena con 0s a la izquierda si es más corta.
            horaSinFormatear.padStart(6,'0')
        }else{horaSinFormatear}

        val formatear = StringBuilder()//Usaremos un StringBuilder para crear la nueva cadena con formato "HH:MM:SS"
        //Añadimos la hora seguido de 2 puntos.
        formatear.append(horaArchivo.substring(0, 2)).append(":")
        //Añadimos los minutos seguido de 2 puntos.
        formatear.append(horaArchivo.substring(2, 4)).append(":")
        //Añadimos los segundos.
        formatear.append(horaArchivo.substring(4, 6))
        val horaConFormato: String = formatear.toString()

        //Solo nos queda validar que se pueda parsear como LocalTime.
        return if(validarHora(horaConFormato)){//Ya se puede usar.
            horaConFormato
        }else{//Ha dado problemas, le indicamos una por defecto.
            "00:00:00"
        }
    }
    private fun validarHora(horaOrigen: String): Boolean {
        return try {
            //Si es posible obtener la conversión a hora, no devolverá una exceptión.
            LocalTime.parse(horaOrigen)
            true
        } catch (e: Exception) {
            //Si no puede convertirlo a una hora. Saltará una excepción.
            false
        }
    }

    // Formato de fecha y hora "yyyy-MM-ddHH:mm:ss.SSS".
    fun formatoFechaHoraAAAAMMDDHHMMSSMMM(): DateTimeFormatter {
        return DateTimeFormatter.ofPattern("yyyy-MM-ddHH:mm:ss.SSS")
    }
}
