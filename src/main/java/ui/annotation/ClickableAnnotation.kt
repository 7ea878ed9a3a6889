/*
 * Wraps a range in a "click" string annotation carrying this id and tints it with the palette's
 * primary color.
 */
package ui.annotation

import androidx.compose.ui.text.AnnotatedString
import ui.text.TextAnnotation as RangeAnnotation
import androidx.compose.ui.text.SpanStyle
import app.color.ColorPalette

data class ClickableAnnotation(val id: String, override val start: Int, override val end: Int) : RangeAnnotation {

    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        builder.pushStringAnnotation("click", id)
        builder.append(original)
        // Full-string offsets fit here because the builder already holds exactly start characters.
        builder.addStyle(SpanStyle(color = ColorPalette.primary), start, end)
        builder.pop()
    }

}
