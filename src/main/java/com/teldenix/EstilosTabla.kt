package com.teldenix

import javafx.geometry.Pos
import javafx.scene.paint.Color
import javafx.scene.text.Font
import tornadofx.Stylesheet
import tornadofx.box
import tornadofx.cssclass
import tornadofx.pt
import tornadofx.px

/**
 * Clase EstilosTabla
 *
 * Tiene una clase CssClass, donde se definen atributos de estilos para la tabla, las celdas, las columnas, etc.
 *
 */

class EstilosTabla : Stylesheet() {

    /**
     * The rules below apply only where a node has added this class.
     */
    companion object {
        // Clase CSS de la tabla, definida por delegado.
        val estiloTabla by cssclass()
    }

    // Color para resaltar la fila bajo el puntero del ratón.
    val colorLineaResaltada = Color.LIMEGREEN;

    init {
        // Se asocian los atributos que se quieren personalizar a cada nodo.
        estiloTabla {
            // Nested without and(), this matches a table view inside a node with estiloTabla, not
            // that node itself.
            tableView {
                // Atributos para las celdas del componente tabla.
                tableCell {
                    borderColor += box(Color.WHITE)
                    // Posición interior del texto.
                    alignment = Pos.CENTER_LEFT;
                    // White text is used because it must read against both row colours and the
                    // navy selection.
                    textFill = Color.WHITE
                    font = Font.font("Calibri", 14.0)
                }
                // Atributos para las filas del componente tabla.
                tableRowCell {
                    // filas con números impares
                    and(odd) {
                        // Odd and even rows get different colours so that neighbouring rows stay
                        // distinct.
                        backgroundColor += Color.rgb(216, 191, 216)
                        // Resalta al poner el puntero del ratón.
                        and(hover) {
                            // The hover rule is nested under each parity so it joins that parity's
                            // selector. The extra pseudo-class makes it outrank the plain parity
                            // colour.
                            backgroundColor += colorLineaResaltada
                        }
                    }
                    // Filas con número par
                    and(even) {
                        backgroundColor += Color.rgb(123, 104, 238)
                        // Resalta al poner el puntero del ratón.
                        and(hover) {
                            backgroundColor += colorLineaResaltada
                        }
                    }

                    // Resaltado cuando se seleccione una fila
                    and(selected) {
                        // This rule has fewer pseudo-classes than parity plus hover. So a selected
                        // row under the pointer shows colorLineaResaltada, not navy.
                        backgroundColor += Color.NAVY
                    }
                }
                // Atributos para las columnas del componente tabla
                tableColumn {
                    // Atributos para las etiquetas de las columnas del componente tabla.
                    label {
                        // Posición interior de la etiqueta.
                        alignment = Pos.CENTER;
                        textFill = Color.GREEN;
                        font = Font.font("Comic Sans MS")
                        fontSize = 18.pt
                    }
                }
                // Cada celda tendrá el tamaño de 34 píxeles.
                fixedCellSize = 34.px
            }
        }
    }
}
