/*
 * Replaces a text range with an inline content placeholder keyed by `id`. Equality and hashing use
 * `id` together with both offsets.
 */
package ui.text

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString

internal class ContentAnnotation(
    val id: String,
    override val start: Int,
    override val end: Int
) : TextAnnotation {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentAnnotation) return false

        if (id != other.id) return false
        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "ContentAnnotation(id=$id, start=$start, end=$end)"
    }

    /**
     * The original slice's plain text becomes the placeholder's alternate text. Any span styles on
     * that slice are not carried over.
     */
    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        builder.appendInlineContent(id, original.toString())
    }
}
