/*
 * Renders the label through buttonText, colored with the button's content color for the current
 * enabled state.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import app.text.buttonText

@Composable
fun RowScope.RowTextContent(
    text: AnnotatedString,
    colors: ButtonColors,
    enabled: Boolean
) {
    // Reading value here ties recomposition to that color state.
    buttonText(text, color = colors.contentColor(enabled).value)
}
