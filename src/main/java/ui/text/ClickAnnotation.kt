/*
 * Marks a text range as clickable. It tags the range with a `click` string annotation carrying
 * `id` and colours it with the palette's primary colour. Equality and hashing cover `id`, `start`
 * and `end`.
 */
package ui.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import app.color.ColorPalette

internal class ClickAnnotation(
    val id: String,
    override val start: Int,
    override val end: Int
): TextAnnotation {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickAnnotation) return false

        if (id != other.id) return false
        if (start != other.start) return false
        return end == other.end
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "ClickableAnnotation(id=$id, start=$start, end=$end)"
    }

    /**
     * The `click` tag spans everything appended between the push and `pop`. The style is added at
     * `start` and `end` as measured in the builder.
     */
    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        val span = SpanStyle(color = ColorPalette.primary)

        builder.pushStringAnnotation(
            tag = "click",
            annotation = id
        )

        builder.append(original)

        builder.addStyle(span, start, end)

        builder.pop()
    }
}
