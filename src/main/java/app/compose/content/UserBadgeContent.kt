/*
 * Composable lambda that holds a user, index, start and end coordinates and a modifier, and passes
 * them in the same order to UnitBadge.
 */
package app.compose.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brinetia.hex.model.models.User

class UserBadgeContent(
    private val user: User,
    private val index: Int,
    private val startX: Float,
    private val startY: Float,
    private val endX: Float,
    private val endY: Float,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UnitBadge(user, index, startX, startY, endX, endY, modifier)
    }
}
