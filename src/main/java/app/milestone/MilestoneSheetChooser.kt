package app.milestone

import android.content.Context
import androidx.compose.runtime.Composer
import app.features.FeatureRepository
import com.brinetia.hex.model.models.User
import kotlin.jvm.internal.Lambda

/**
 * Chooses between the minimal sheet and the user section from a remote feature flag.
 */
class MilestoneSheetChooser(
    val context: Context,
    val user: User,
    val changed: Int
) : Lambda<Unit>(3), Function3<Function0<Unit>, Composer, Int, Unit> {
    override operator fun invoke(onDismiss: Function0<Unit>, p1: Composer, p2: Int) {
        var dirty = p2
        // When the caller has not yet supplied the state of the dismiss callback, it is compared
        // here: 4 means changed, 2 means unchanged.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (p1.changed(onDismiss)) 4 else 2
        }
        // Skips only when the dismiss callback is unchanged and the composer allows skipping.
        if (((dirty and 0x5b) xor 0x12) == 0 && p1.skipping) {
            p1.skipToGroupEnd()
        } else if (FeatureRepository.getFeature(context, "milestone_bottomsheet")
                .getBooleanParam("is_minimal")
        ) {
            // Each branch has its own replaceable group key, so switching the flag replaces the
            // content instead of reusing it.
            p1.startReplaceableGroup(137266285)
            MilestoneBottomSheet.showMilestoneSheet(
                user,
                onDismiss,
                p1,
                ((dirty shl 3) and 0x70) or ((changed shr 3) and 0xe)
            )
            p1.endReplaceableGroup()
        } else {
            p1.startReplaceableGroup(137266430)
            MilestoneBottomSheet2.UserSection(
                user,
                onDismiss,
                p1,
                ((dirty shl 3) and 0x70) or ((changed shr 3) and 0xe)
            )
            p1.endReplaceableGroup()
        }
    }
}
