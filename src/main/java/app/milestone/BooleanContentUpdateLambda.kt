/*
 * Restarts MilestoneSheet.ExpandedHeader with the captured collapseStatusBar and content whenever
 * the composer re-runs this scope.
 */
package app.milestone

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class BooleanContentUpdateLambda(
    val collapseStatusBar: Boolean,
    val content: Function2<Composer, Int, Unit>,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // p2 is ignored; changed or 1 sets the force bit, so 4 becomes 5 and 5 stays 5.
        MilestoneSheet.ExpandedHeader(
            collapseStatusBar,
            content,
            p1,
            changed or 1
        )
    }
}
