/*
 * Renders a button label as Text in a row, with the caller's text and style.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

internal class ButtonTextLambda(
    private val text: AnnotatedString,
    private val style: TextStyle,
    private val color: State<Color>,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = text,
            color = color.value,
            style = style,
        )
    }
}
