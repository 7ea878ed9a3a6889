/*
 * Restarts MilestoneBottomSheet2.ModalSheet with the captured sheet state and user whenever the
 * composer re-runs this scope.
 */
package app.milestone

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import com.brinetia.hex.model.models.User
import kotlin.jvm.internal.Lambda

class SheetUpdateLambda(
    val sheetState: ModalBottomSheetState,
    val user: User,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        // changed or 1 sets the force bit, so 8 becomes 9; p2 is ignored.
        MilestoneBottomSheet2.ModalSheet(sheetState, user, p1, changed or 1)
    }
}
