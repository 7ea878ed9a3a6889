/*
 * Restarts MilestoneSheet.UnitsLabel with the captured line limit, spacing, style and color
 * whenever the composer re-runs this scope.
 */
package app.milestone

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Lambda

class TextStyleUpdateLambda(
    val maxLines: Int,
    val lineSpacing: Float,
    val textStyle: TextStyle,
    val color: Long,
    val changed: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // changed is forced with or 1, while defaults is passed as is so the same parameters stay
        // defaulted. p2 is unused.
        MilestoneSheet.UnitsLabel(
            maxLines,
            lineSpacing,
            textStyle,
            color,
            p1,
            changed or 1,
            defaults
        )
    }
}
