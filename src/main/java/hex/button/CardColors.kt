package hex.button

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The fill of an instruction card: a light tint of the primary colour. */
fun backgroundColor(colors: Colors): Color = colors.primary.copy(alpha = 0.08f)

/** The outline of an instruction card. */
fun borderColor(colors: Colors): Color = colors.primary.copy(alpha = 0.3f)
