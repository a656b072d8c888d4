package com.evnonex.view

import javafx.scene.control.Label
import javafx.scene.control.PasswordField
import tornadofx.singleAssign

/**
 * Must be assigned exactly once; reading it earlier throws.
 */
private var etClaveAcceso: Label by singleAssign()

private var ctClaveAcceso: PasswordField by singleAssign()

/**
 * JavaFX inline style; trimIndent strips common indentation.
 */
private var estiloBorde = """
            -fx-border-color:darkgrey; 
            -fx-effect: innershadow( three-pass-box , rgba(0,0,0,0.7) , 5, 0.0 , 3, 3 );
            -fx-border-insets:3;
            -fx-border-radius:7;
            -fx-border-width:2.0
          """.trimIndent()
