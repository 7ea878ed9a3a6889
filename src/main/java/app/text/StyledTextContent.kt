/*
 * Captures text, modifier, color, optional alignment and line limit, and renders them through
 * subtitle2Text when called as a composable function; a null textAlign is passed straight through.
 */
package app.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign

class StyledTextContent(
    private val text: AnnotatedString,
    private val modifier: Modifier,
    private val color: Long,
    private val textAlign: TextAlign?,
    private val maxLines: Int
) {
    @Composable
    operator fun invoke() {
        subtitle2Text(text, modifier, color, textAlign, maxLines)
    }
}
