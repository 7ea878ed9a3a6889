/*
 * Suspending callable that applies the held user to the activity through applyUser.
 */
package app.hex.activity

import com.brinetia.hex.model.models.User
import com.brinetia.hex.view.activity.HexActivity

class UserSyncLambda(
    private val activity: HexActivity,
    private val user: User
) {
    suspend operator fun invoke() {
        activity.applyUser(user)
    }
}
