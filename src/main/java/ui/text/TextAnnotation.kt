/*
 * Describes a slice of an AnnotatedString by its start and end offsets, and how that slice is
 * written into a builder.
 */
package ui.text

import androidx.compose.ui.text.AnnotatedString

/** A range of annotated text that rewrites its slice when the string is built. */
interface TextAnnotation {
    val start: Int
    val end: Int

    /** Appends [original], the slice from start to end, to [builder] with this annotation applied. */
    fun applyTo(builder: AnnotatedString.Builder, original: AnnotatedString)
}
