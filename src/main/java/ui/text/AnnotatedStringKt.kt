/*
 * Turns annotation markup into styled text for Compose. `parseAnnotations` strips literal
 * `<annotation>` tags out of a string and re-applies their attributes as Android `Annotation`
 * spans over the remaining plain text. `formatAnnotatedString` works on text that already carries
 * `Annotation` spans, in three passes. First it substitutes `arg` spans with formatted arguments.
 * Then it maps style keys to `SpanStyle` ranges and collects content, click and URL spans as
 * `TextAnnotation` objects. Last it builds an `AnnotatedString` and rebuilds it once per collected
 * `TextAnnotation` so each can splice its own markup in.
 */
package ui.text

import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.theme.BrandColors
import app.theme.ThemeHolder

/**
 * Returns a builder whose text has every matched tag replaced by its inner text, with one
 * `Annotation` span per attribute over that inner text.
 */
internal fun parseAnnotations(text: String): SpannableStringBuilder {
    var mutText = text

    // Offsets collected here always refer to the current `mutText`, so every later tag removal
    // must shift them.
    var annotations = mutableListOf<Pair<Annotation, IntRange>>()

    // The pattern matches any <annotation> groups and extracts their attributes and text
    val annotationPattern = ("<annotation "
            + "((?:\\w*=\"" + "[\\w.,/~!@#\$%&*()\\-_=+?;:'\\[\\]]" + "*\" ?)+)"
            + ">([^<>]*)</annotation>").toRegex()

    // Inner text may not contain `<` or `>`, so only innermost tags match in each pass. For
    // `<annotation a="b">x<annotation c="d">y</annotation></annotation>`, the first pass removes
    // the inner tag and the second pass removes the outer one.
    while (mutText.contains(annotationPattern)) {
        val currentAnnotations = mutableListOf<Pair<Annotation, IntRange>>()
        annotationPattern.findAll(mutText)
            .forEach {
                // The three values are the whole tag, the raw attribute list and the inner text.
                val (element, attributeString, content) = it.groupValues
                // Offsets are found by searching the current text rather than taken from the
                // match, because replacements earlier in this pass have already shortened it; with
                // duplicate tags this finds the first occurrence.
                val start = mutText.indexOf(element)

                // Several attributes on one tag each become a separate `Annotation` covering the
                // same range.
                attributeString.trim().split(" ")
                    .forEach { singleAttribute ->
                        val (name, value) = singleAttribute.split("=", limit = 2)
                        val annotation = Annotation(name, value.removeSurrounding("\""))
                        // The range's last value is used as an exclusive end: inner text "Hi"
                        // starting at 5 gives 5..7.
                        currentAnnotations.add(annotation to (start..start + content.length))
                    }

                mutText = mutText.replaceRange(start, start + element.length, content)

                // Adjust the start/end of pre-existing annotations
                val elementStart = start
                // This is the opening tag's length, the count of characters removed before the
                // content; spans from earlier passes inside the content shift left by it, and
                // spans after the element by the closing tag's length too.
                val openingTagLength = element.length - content.length - "</annotation>".length

                // For `<annotation color="accent">Hi</annotation>` (42 chars, opening tag 27,
                // content 2), an earlier span inside "Hi" moves left 27, and one after the tag
                // moves left 40.
                annotations = annotations
                    .map { pair ->
                        if (pair.second.first > elementStart) {
                            val shift = if (pair.second.first >= elementStart + element.length) element.length - content.length else openingTagLength
                            val start = pair.second.first - shift
                            val end = pair.second.last - shift
                            pair.copy(second = start..end)
                        } else {
                            pair
                        }
                    }
                    .toMutableList()
            }

        // Ranges from this pass join the list only after the pass ends.
        annotations.addAll(currentAnnotations)
    }

    return mutText
        .toSpannable()
        .apply {
            // Each range maps to `setSpan(first, last)`, so `last` acts as the exclusive end.
            annotations.forEach { (annotation, range) ->
                setSpan(annotation, range.first, range.last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
}

/**
 * Kept private so the name does not clash with other `toSpannable` helpers outside this file.
 */
private fun String.toSpannable() = SpannableStringBuilder(this)

/**
 * `getText` keeps the resource's `Annotation` spans, which the formatter below relies on.
 */
@Composable
fun getAnnotatedString(@StringRes id: Int, formatArgs: Array<out Any?> = emptyArray()): AnnotatedString =
    LocalContext.current.getText(id).run { formatAnnotatedString(this, *formatArgs) }

/**
 * Composable because the colours and typography it reads come from the current theme. Spans with
 * keys or values not listed here are dropped from the result.
 */
@Composable
fun formatAnnotatedString(text: CharSequence, vararg formatArgs: Any?): AnnotatedString {
    val spannable = SpannableStringBuilder(text)

    // First, replace format arguments with their actual content
    spannable.getSpans(0, spannable.length, Annotation::class.java)
        .forEach { annotation ->
            when (annotation.key) {
                "arg" -> {
                    val start = spannable.getSpanStart(annotation)
                    val end = spannable.getSpanEnd(annotation)
                    // The span's value is an index into `formatArgs`, and the span's text is the
                    // format pattern. For example, `arg="0"` over "%d" with argument 5 becomes
                    // "5". A non-numeric value or an index out of range throws.
                    val arg = formatArgs[annotation.value.toInt()]
                    val format = spannable
                        .subSequence(start, end).toString()

                    // The spans are read again after all replacements, so the styling pass below
                    // sees offsets for the substituted text.
                    spannable.replace(start, end, String.format(
                        format, arg
                    ))
                }
            }
        }

    // Next, extract all the styling
    val annotations = spannable.getSpans(0, spannable.length, Annotation::class.java)

    val spanStyles = mutableListOf<AnnotatedString.Range<SpanStyle>>()
    val textAnnotations = mutableListOf<TextAnnotation>()

    // Grab the styles we may be using
    val shapes = MaterialTheme.shapes
    val themeTypography = ThemeHolder.theme.theme.typography()

    annotations
        .forEach { annotation ->
            val start = spannable.getSpanStart(annotation)
            val end = spannable.getSpanEnd(annotation)

            when (annotation.key) {
                "color" -> {
                    // An unrecognised colour name returns from this lambda only, skipping this
                    // span and moving on to the next.
                    val color = when (annotation.value) {
                        "accent" -> MaterialTheme.colors.primary
                        "primary_blue" -> BrandColors.primary
                        "secondary" -> MaterialTheme.colors.onPrimary
                        "primary" -> MaterialTheme.colors.onBackground
                        "error" -> MaterialTheme.colors.error
                        "alert" -> BrandColors.alert
                        else -> null
                    } ?: return@forEach

                    val spanStyle = SpanStyle(color = color)
                    spanStyles += AnnotatedString.Range(spanStyle, start, end)
                }
                "style" -> {
                    val spanStyle = when (annotation.value) {
                        "italic" -> SpanStyle(fontStyle = FontStyle.Italic)
                        "underline" -> SpanStyle(textDecoration = TextDecoration.Underline)
                        else -> null
                    } ?: return@forEach

                    spanStyles += AnnotatedString.Range(spanStyle, start, end)
                }
                "weight" -> {
                    val spanStyle = when (annotation.value) {
                        "bold" -> SpanStyle(fontWeight = FontWeight.Bold)
                        "medium" -> SpanStyle(fontWeight = FontWeight.Medium)
                        else -> null
                    } ?: return@forEach

                    spanStyles += AnnotatedString.Range(spanStyle, start, end)
                }
                "typography" -> {
                    // Only "h5" maps to a style; it copies the whole text style of that theme
                    // entry.
                    val spanStyle = when (annotation.value) {
                        "h5" -> themeTypography.h5.toSpanStyle()
                        else -> null
                    } ?: return@forEach

                    spanStyles += AnnotatedString.Range(spanStyle, start, end)
                }

                "content" -> {
                    // These four kinds need builder calls rather than a plain style, so they are
                    // collected and applied after the base string exists.
                    textAnnotations += ContentAnnotation(annotation.value, start, end)
                }

                "click" -> {
                    textAnnotations += ClickAnnotation(annotation.value, start, end)
                }

                "url" -> {
                    textAnnotations += UrlAnnotation(annotation.value, start, end, isLegal = false)
                }

                "legal" -> {
                    textAnnotations += UrlAnnotation(annotation.value, start, end, isLegal = true)
                }
            }
        }

    // Finally, build the actual annotated string
    var string = AnnotatedString(spannable.toString(), spanStyles)
    // Each pass rebuilds the string as prefix, the annotation's own rendering of its slice, then
    // suffix. The annotation's offsets index into the string as it stands at that point.
    textAnnotations
        .forEach { modification ->
            string = buildAnnotatedString {
                // `subSequence` on an `AnnotatedString` keeps the span styles inside the slice.
                append(string.subSequence(0, modification.start))

                modification.applyTo(this, string.subSequence(modification.start, modification.end))

                append(string.subSequence(modification.end, string.length))
            }
        }

    return string
}
