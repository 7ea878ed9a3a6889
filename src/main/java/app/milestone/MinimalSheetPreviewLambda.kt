/*
 * Restarts MilestoneBottomSheet.showStepList whenever the composer re-runs this scope, ignoring
 * p2.
 */
package app.milestone

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class MinimalSheetPreviewLambda(val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // Sets the force bit, so a changed value of 0 becomes 1.
        MilestoneBottomSheet.showStepList(p1, changed or 1)
    }
}
