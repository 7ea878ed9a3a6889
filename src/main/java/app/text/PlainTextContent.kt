/*
 * Stores text, layout and styling arguments and renders them with subtitle1Text when invoked from
 * a composable; color is passed as a raw Long.
 */
package app.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

class PlainTextContent(
    private val text: AnnotatedString,
    private val modifier: Modifier,
    private val color: Long,
    private val maxLines: Int,
    private val minLines: Int
) {
    @Composable
    operator fun invoke() {
        subtitle1Text(text, modifier, color, maxLines, minLines)
    }
}
