/*
 * Turns a range into inline content keyed by id, with its plain text as alternate text: length
 * stays, styles inside are dropped.
 */
package ui.annotation

import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.AnnotatedString
import ui.text.TextAnnotation as RangeAnnotation

data class ContentAnnotation(val id: String, override val start: Int, override val end: Int) : RangeAnnotation {

    override fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString) {
        builder.appendInlineContent(id, original.toString())
    }

}
