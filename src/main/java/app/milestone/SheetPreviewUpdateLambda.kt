/*
 * Restarts MilestoneBottomSheet2.Header whenever the composer re-runs this scope.
 */
package app.milestone

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class SheetPreviewUpdateLambda(val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // Adds the force bit to changed; p2 is not used.
        MilestoneBottomSheet2.Header(p1, changed or 1)
    }
}
