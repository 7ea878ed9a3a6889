/*
 * Adds primary and surface properties to Colors that read the current ThemeHolder theme's custom
 * colors, not the receiver's own values.
 */
package app.color

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHolder

val Colors.primary: Color
get() = ThemeHolder.theme.theme.customColors().primary

val Colors.surface: Color
get() = ThemeHolder.theme.theme.customColors().surface
