/*
 * Styles the table views that carry the estiloTabla class, through a TornadoFX type-safe
 * stylesheet. Cells get white, centred text; rows alternate two background colours and turn green
 * on hover; selected rows are navy; column headers are centred and green; every row has a fixed
 * height.
 */
package com.evnonex.app

import javafx.geometry.Pos
import javafx.scene.paint.Color
import javafx.scene.text.Font
import tornadofx.Stylesheet
import tornadofx.box
import tornadofx.cssclass
import tornadofx.pt
import tornadofx.px

class EstilosTabla : Stylesheet() {

    val colorLineaResaltada = Color.LIMEGREEN

    companion object {
        val estiloTabla by cssclass()
    }

    init {
        estiloTabla {

            tableView {

                tableCell {
                    borderColor += box(Color.WHITE)
                    alignment = Pos.CENTER
                    textFill = Color.WHITE
                    font = Font.font("Calibri", 16.0)
                }

                tableRowCell {
                    // Odd rows get a pale background, and the nested hover rule replaces it with
                    // the highlight green.
                    and(odd) {
                        backgroundColor += Color.rgb(0xD8, 0xBF, 0xD8)
                        and(hover) {
                            backgroundColor += colorLineaResaltada
                        }
                    }
                    and(even) {
                        // This hover rule sits before the even background but still wins, because
                        // the added hover pseudo-class makes its selector more specific.
                        and(hover) {
                            backgroundColor += colorLineaResaltada
                        }
                        backgroundColor += Color.rgb(0x7B, 0x68, 0xEE)
                    }
                    // This rule only outranks the plain odd and even backgrounds because it comes
                    // later with equal specificity, so a hovered selected row still shows green.
                    and(selected) {
                        backgroundColor += Color.NAVY
                    }
                }

                tableColumn {
                    label {
                        alignment = Pos.CENTER
                        textFill = Color.GREEN
                        font = Font.font("Calibri")
                        fontSize = 14.0.pt
                    }
                }
                // This is set on the table view itself, so all rows share one height, whatever
                // their content.
                fixedCellSize = 34.px

            }

        }
    }
}
