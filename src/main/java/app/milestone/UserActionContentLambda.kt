/*
 * Captures a user and a click callback, and renders the milestone sheet with that callback used as
 * its dismiss handler.
 */
package app.milestone

import androidx.compose.runtime.Composable
import com.brinetia.hex.model.models.User

class UserActionContentLambda(
    private val user: User,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        MilestoneBottomSheet.showMilestoneSheet(user = user, onDismiss = onClick)
    }
}
