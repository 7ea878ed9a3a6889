/*
 * Wraps Material Text so that each public function fixes one theme typography style and exposes
 * only the parameters its callers use. All of them go through the private Styled. The defaults
 * mirror Text: Color.Unspecified falls back to the style's colour and then the local content
 * colour. Int.MAX_VALUE lines means no limit, and Clip cuts off overflow.
 */
package app.text

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** Text in each of the theme's typography styles. */
object TypographyText {
    /**
     * Parameters after color are optional, so the short wrappers pass only text, style, modifier
     * and colour.
     */
    @Composable
    private fun Styled(
        text: AnnotatedString,
        style: TextStyle,
        modifier: Modifier,
        color: Color,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        onTextLayout: (TextLayoutResult) -> Unit = {},
    ) = Text(
        text, modifier, color = color, textAlign = textAlign, maxLines = maxLines,
        overflow = overflow, onTextLayout = onTextLayout, style = style,
    )

    /**
     * A null textAlign leaves the alignment to the style.
     */
    @Composable
    fun H3Text(text: AnnotatedString, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
        Styled(text, MaterialTheme.typography.h3, modifier, Color.Unspecified, textAlign)

    @Composable
    fun H4Text(text: AnnotatedString, modifier: Modifier = Modifier) =
        Styled(text, MaterialTheme.typography.h4, modifier, Color.Unspecified)

    @Composable
    fun H5Text(text: AnnotatedString, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        Styled(text, MaterialTheme.typography.h5, modifier, color)

    /**
     * Callers pass maxLines = 1 to keep a title on a single line, as MilestoneProgress does.
     */
    @Composable
    fun Subtitle2Text(text: AnnotatedString, modifier: Modifier = Modifier, color: Color = Color.Unspecified, maxLines: Int = Int.MAX_VALUE) =
        Styled(text, MaterialTheme.typography.subtitle2, modifier, color, maxLines = maxLines)

    /**
     * All eight arguments go to Styled by position, with null for textAlign. Reordering Styled's
     * parameters would silently mix them up here.
     */
    @Composable
    fun Body2Text(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        onTextLayout: (TextLayoutResult) -> Unit = {},
    ) = Styled(text, MaterialTheme.typography.body2, modifier, color, null, maxLines, overflow, onTextLayout)

    /**
     * ButtonText takes no modifier, so callers cannot size or pad it.
     */
    @Composable
    fun ButtonText(text: AnnotatedString) = Styled(text, MaterialTheme.typography.button, Modifier, Color.Unspecified)

    @Composable
    fun body1Text(text: AnnotatedString, modifier: Modifier = Modifier, color: Color = Color.Unspecified, align: TextAlign? = null) =
        Styled(text, MaterialTheme.typography.body1, modifier, color, align)

    @Composable
    fun overlineText(text: AnnotatedString, modifier: Modifier = Modifier) =
        Styled(text, MaterialTheme.typography.overline, modifier, Color.Unspecified)

    /**
     * Same as H3Text, but with the style's own alignment.
     */
    @Composable
    fun h3Text(text: AnnotatedString, modifier: Modifier = Modifier) = H3Text(text, modifier)

    @Composable
    fun h2Text(text: AnnotatedString, color: Color = Color.Unspecified) =
        Styled(text, MaterialTheme.typography.h2, Modifier, color)
}
