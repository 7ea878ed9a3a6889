/*
 * Preview scope that composes MilestoneBottomSheet2.Header with no change flags.
 */
package app.milestone

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object SheetPreviewLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // The scope skips when p2 and 0xb equals 2 and the composer is skipping. For example, p2
        // of 6 masks to 2, and xor 2 gives 0, so it skips.
        if (((p2 and 0xb) xor 2) == 0 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            MilestoneBottomSheet2.Header(p1, 0)
        }
    }
}
