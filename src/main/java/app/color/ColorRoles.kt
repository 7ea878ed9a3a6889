/*
 * Extension accessors that return the Material colours' primary and secondary roles.
 */
package app.color

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The colour of body and subtitle text. */
val Colors.primaryColor: Color
    get() = primary

/** The colour of secondary actions and text. */
fun Colors.getSecondaryColor(): Color = secondary

/**
 * The JvmName keeps this getter from clashing on the JVM with getSecondaryColor, which has the
 * same signature.
 */
@get:JvmName("secondaryColorOf")
val Colors.secondaryColor: Color
    get() = getSecondaryColor()
