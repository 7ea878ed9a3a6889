/*
 * Builds the list of milestone redeem steps shown as styled text. Steps come from a feature
 * parameter, and each step's inline annotation tags are stripped down to their text. Each tag then
 * becomes an android.text.Annotation span at the matching position before being passed to
 * AnnotatedTextFormatter. When the parameter yields no steps, three default string resources are
 * formatted instead.
 */
package rewards

import android.content.Context
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import app.features.FeatureRepository
import com.brinetia.hex.R
import ui.annotation.AnnotatedTextFormatter

object MilestoneTextUtils {

    @Composable
    fun milestoneSteps(context: Context): List<AnnotatedString> {
        val redeemSteps = FeatureRepository.getFeature(context, "milestone_bottomsheet").getStringSetFromListParam("redeem_steps")
        return redeemSteps.toList()
            .takeIf { it.isNotEmpty() }
            ?.map { step ->
                var spannableStep = step
                // Holds each Annotation with the character range its text covers; IntRange.last is
                // later used as the exclusive span end.
                var annotations: MutableList<Pair<Annotation, IntRange>> = mutableListOf()
                // Replaces each <annotation key="value">text</annotation> tag by its text and records the text's range
                "<annotation ((?:\\w*=\"\\w*\" ?)+)>([^<>]*)</annotation>".toRegex().apply {
                    // The pattern forbids < and > inside the tagged text, so nested tags are
                    // resolved from the inside out, one layer per pass, until no tag remains.
                    while (spannableStep.contains(this)) {
                        val innerAnnotations: MutableList<Pair<Annotation, IntRange>> = findAll(spannableStep)
                            .fold(mutableListOf()) { acc, it ->
                                val (full, propsString, value) = it.groupValues
                                // indexOf finds the first occurrence in the already rewritten
                                // string; matches are handled left to right, so earlier identical
                                // tags are already replaced.
                                val indexStart = spannableStep.indexOf(full)
                                // Each key=value pair in one tag becomes its own Annotation over
                                // the same range, with the quotes around the value removed.
                                propsString.trim().split(" ").forEach {
                                    val (k, v) = it.split("=")
                                    acc.add(Pair(Annotation(k, v.removeSurrounding("\"")), indexStart..(indexStart + value.length)))
                                }
                                spannableStep = spannableStep.replaceRange(indexStart, indexStart + full.length, value)
                                val valueStart = indexStart
                                // This is the length of the opening tag alone. For example,
                                // <annotation b="x">hi</annotation> has full length 33 and value
                                // length 2, so 33 − 2 − 13 = 18, while ranges after the tag move
                                // by 31.
                                val removedLength = full.length - value.length - "</annotation>".length
                                // Ranges recorded in earlier passes inside the replaced text are
                                // shifted left by the length of the removed opening tag, and those
                                // after it by the closing tag's length too.
                                annotations = annotations.map {
                                    if (it.second.first > valueStart) {
                                        val shift = if (it.second.first >= valueStart + full.length) full.length - value.length else removedLength
                                        it.copy(second = ((it.second.first - shift)..(it.second.last - shift)))
                                    } else {
                                        it
                                    }
                                }.toMutableList()
                                acc
                            }
                        // Ranges from this pass need no shift, because each refers to text before
                        // the later tags replaced in the same pass.
                        annotations.addAll(innerAnnotations)
                    }
                }
                SpannableStringBuilder(spannableStep)
                    .apply {
                        annotations.forEach {
                            // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge of a
                            // span part of that span.
                            setSpan(it.first, it.second.first, it.second.last, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                    .let { AnnotatedTextFormatter.formatAnnotatedText(it) } // After it is fully created and annotated we can create the AnnotatedString
            } ?: listOf(
            AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_default_step1),
            AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_default_step2),
            AnnotatedTextFormatter.formatStringResource(R.string.hex_milestone_bottom_sheet_default_step3)
        )
    }

    fun isMoneyEnabled(context: Context): Boolean =
        FeatureRepository.getFeature(context, "money").enabled
}
