/*
 * Preview scope that shows MilestoneBottomSheet2.UserSection for User(1) with a no-op dismiss
 * action.
 */
package app.milestone

import androidx.compose.runtime.Composer
import com.brinetia.hex.model.models.User
import kotlin.jvm.internal.Lambda

object OneUserPreviewLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // The scope skips only when p2 masked by 0xb equals 2 and the composer allows skipping.
        // For example, p2 of 2 skips, while p2 of 3 gives 1 and recomposes.
        if (((p2 and 0xb) xor 2) == 0 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            MilestoneBottomSheet2.UserSection(User(1), EmptyActionLambda, p1, 48)
        }
    }
}
