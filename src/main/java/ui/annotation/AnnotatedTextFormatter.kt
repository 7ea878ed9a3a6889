/*
 * Turns a string resource or styled CharSequence carrying Android Annotation spans into a Compose
 * AnnotatedString. First, spans keyed "arg" are filled in place from the format arguments. The
 * text is then scanned again: known key/value pairs become SpanStyle ranges, and "click" and
 * "content" spans are collected as RangeAnnotation objects. Those are applied last, one at a time,
 * each rebuilding the whole string around its range. Unknown keys and values are ignored.
 */
package ui.annotation

import android.text.Annotation
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.color.AppColors
import app.theme.ThemeHolder
import ui.text.TextAnnotation as RangeAnnotation

object AnnotatedTextFormatter {

    @Composable
    fun formatStringResource(@StringRes resId: Int, formatArgs: Array<Any> = emptyArray()): AnnotatedString {
        // getText keeps the resource's styling spans, which the annotation lookup needs; the array
        // is spread into the vararg.
        return formatAnnotatedText(text = LocalContext.current.getText(resId), *formatArgs)
    }

    @Composable
    fun formatAnnotatedText(text: CharSequence, vararg formatArgs: Any): AnnotatedString {
        val spannable = SpannableStringBuilder(text)
        // This list is fixed before any replacement, so each span's position is read again from
        // the builder inside the loop, since earlier replacements shift later spans.
        val argumentAnnotations = spannable.getSpans(0, spannable.length, Annotation::class.java)
            .filter { it.key == "arg" }
        // Format Android annotations
        argumentAnnotations.forEach { annotation ->
            val start = spannable.getSpanStart(annotation)
            val end = spannable.getSpanEnd(annotation)
            // The annotation value is a zero-based index into formatArgs; a non-numeric value or
            // an index past the end throws.
            val argument = formatArgs[annotation.value.toInt()]
            val fragment = spannable.subSequence(start, end).toString()
            // The text inside the span is itself the format string, e.g. a span over "%d items"
            // with argument 3 becomes "3 items".
            val replacement = String.format(fragment, argument)
            spannable.replace(start, end, replacement)
        }

        // Queried again after the replacements so the offsets match the final text; any "arg"
        // spans still present fall through the when below.
        val annotations = spannable.getSpans(0, spannable.length, Annotation::class.java)
        val ranges = mutableListOf<AnnotatedString.Range<SpanStyle>>()
        val rangeAnnotations = mutableListOf<RangeAnnotation>()
        val customTypographies = ThemeHolder.theme.theme.typography()
        annotations.forEach { annotation ->
            val start = spannable.getSpanStart(annotation)
            val end = spannable.getSpanEnd(annotation)
            when (annotation.key) {
                "weight" -> {
                    when (annotation.value) {
                        "bold" -> {
                            ranges.add(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Bold), start, end))
                        }
                        "medium" -> {
                            ranges.add(AnnotatedString.Range(SpanStyle(fontWeight = FontWeight.Medium), start, end))
                        }
                    }
                }
                "color" -> {
                    // Read from the current MaterialTheme, so the result follows the theme in
                    // composition; unlisted values give null and add no style.
                    val color = when (annotation.value) {
                        "accent" -> MaterialTheme.colors.primary
                        "primary" -> MaterialTheme.colors.onBackground
                        "secondary" -> MaterialTheme.colors.onPrimary
                        "error" -> MaterialTheme.colors.error
                        "alert" -> AppColors.shadeEight
                        "boost" -> AppColors.shadeSix
                        else -> null
                    }
                    if (color != null) {
                        ranges.add(AnnotatedString.Range(SpanStyle(color = color), start, end))
                    }
                }
                "typography" -> {
                    when (annotation.value) {
                        "h5" -> {
                            ranges.add(AnnotatedString.Range(customTypographies.h5.toSpanStyle(), start, end))
                        }
                    }
                }
                "style" -> {
                    when (annotation.value) {
                        "italic" -> {
                            ranges.add(AnnotatedString.Range(SpanStyle(fontStyle = FontStyle.Italic), start, end))
                        }
                        "underline" -> {
                            ranges.add(AnnotatedString.Range(SpanStyle(textDecoration = TextDecoration.Underline), start, end))
                        }
                    }
                }
                "click" -> {
                    // Click and content ranges are not styled here; they are applied once the
                    // styled string exists.
                    rangeAnnotations.add(ClickableAnnotation(annotation.value, start, end))
                }
                "content" -> {
                    rangeAnnotations.add(ContentAnnotation(annotation.value, start, end))
                }
            }
        }

        var annotatedString = AnnotatedString(spannable.toString(), ranges)
        rangeAnnotations.forEach { annotation ->
            val builder = AnnotatedString.Builder()
            builder.append(annotatedString.subSequence(0, annotation.start))
            // Slices of an AnnotatedString keep their style ranges, so earlier styles survive.
            // Offsets recorded earlier still fit each rebuilt string only because both applyTo
            // implementations here emit exactly end - start characters.
            annotation.applyTo(builder, annotatedString.subSequence(annotation.start, annotation.end))
            builder.append(annotatedString.subSequence(annotation.end, annotatedString.length))
            annotatedString = builder.toAnnotatedString()
        }

        return annotatedString
    }

}
