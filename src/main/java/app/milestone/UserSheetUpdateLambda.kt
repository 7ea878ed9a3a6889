/*
 * Restarts MilestoneBottomSheet2.UserSection with the captured user and dismiss callback whenever
 * the composer re-runs this scope.
 */
package app.milestone

import androidx.compose.runtime.Composer
import com.brinetia.hex.model.models.User
import kotlin.jvm.internal.Lambda

class UserSheetUpdateLambda(
    val user: User,
    val onDismiss: Function0<Unit>,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // Sets the force bit on changed, e.g. 0 becomes 1; p2 is ignored.
        MilestoneBottomSheet2.UserSection(user, onDismiss, p1, changed or 1)
    }
}
