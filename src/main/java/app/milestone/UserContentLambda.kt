/*
 * Captures a user and renders the banner from only that user's units.
 */
package app.milestone

import androidx.compose.runtime.Composable
import com.brinetia.hex.model.models.User

class UserContentLambda(private val user: User) {
    @Composable
    operator fun invoke() {
        MilestoneBottomSheet.showBanner(user.units)
    }
}
