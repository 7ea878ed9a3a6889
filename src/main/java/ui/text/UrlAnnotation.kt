/*
 * Marks a text range as a link. The `url` is stored under the tag `legal` or `url`, depending on
 * `isLegal`, and the range is shown in the palette's primary colour. Equality and hashing include
 * all four properties.
 */
package ui.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.color.ColorPalette

internal class UrlAnnotation(
    val url: String,
    override val start: Int,
    override val end: Int,
    val isLegal: Boolean,
) : TextAnnotation {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlAnnotation) return false

        if (url != other.url) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (isLegal != other.isLegal) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + start
        result = 31 * result + end
        // `isLegal` contributes 1 or 0, so two annotations that differ only in that flag usually
        // hash differently.
        result = 31 * result + (if (isLegal) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "UrlAnnotation(url=$url, start=$start, end=$end, isLegalUrl=$isLegal)"
    }

    /**
     * `withStyle` pushes and pops the colour around the appended slice, while `pop` closes the
     * string annotation opened just above.
     */
    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        val span = SpanStyle(color = ColorPalette.primary)

        builder.pushStringAnnotation(
            tag = if (isLegal) "legal" else "url",
            annotation = url
        )

        builder.withStyle(span) { append(original) }

        builder.pop()
    }
}
