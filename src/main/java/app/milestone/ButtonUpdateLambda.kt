/*
 * Restarts MilestoneSheet.PositiveButton with the captured enabled, collapsed, label and onClick
 * values whenever the composer re-runs this scope.
 */
package app.milestone

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ButtonUpdateLambda(
    val enabled: Boolean,
    val collapsed: Boolean,
    val label: String,
    val onClick: Function0<Unit>,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // p2 goes unused; changed or 1 adds the force bit, e.g. 6 becomes 7.
        MilestoneSheet.PositiveButton(
            enabled,
            collapsed,
            label,
            onClick,
            p1,
            changed or 1
        )
    }
}
