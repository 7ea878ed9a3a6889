/*
 * Captures TextButton's arguments so that a stored lambda can make the composable call later with
 * the same values.
 */
package app.install.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

internal class TextButtonWrapperLambda(
    private val text: AnnotatedString,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val style: TextStyle,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so their order must match TextButton's parameters.
        TextButton(text, modifier, enabled, style, onClick)
    }
}
