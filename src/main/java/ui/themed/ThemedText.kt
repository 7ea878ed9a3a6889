/*
 * Provides three thin wrappers over Material Text that fix the typography. The first uses body1
 * with an optional modifier and colour, the second uses overline with the default colour, and the
 * third takes a style and colour from the caller.
 */
package ui.themed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/** Body text in the theme's style. */
@Composable
fun ThemedText(text: AnnotatedString, modifier: Modifier = Modifier, color: Color = Color.Unspecified) {
    // Color.Unspecified leaves the colour to the style and the surrounding content colour.
    Text(text, modifier, color = color, style = MaterialTheme.typography.body1)
}

/** A short label in the theme's overline style. */
@Composable
fun ThemedLabel(text: AnnotatedString) {
    Text(text, style = MaterialTheme.typography.overline)
}

/** Text in the given style and colour. */
@Composable
fun StyledText(text: AnnotatedString, style: TextStyle, color: Color) {
    Text(text, color = color, style = style)
}
