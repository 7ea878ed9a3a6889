/*
 * Holds the observable state behind HexLayout: whether the layout is shown, the points gained at
 * the latest user update, and the latest user. Writes here recompose any code that reads these
 * values.
 */
package hex.layout

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.brinetia.hex.model.models.User
import kotlin.ranges.coerceAtMost
import network.NetworkUtils

class HexLayoutState(
    private val context: Context,
    initialUser: User,
    private val showMilestone: () -> Unit,
) {
    /**
     * Starts from the saved terms flag, which showLayout sets.
     */
    private val visibleState = mutableStateOf(NetworkUtils.isTermsAccepted(context))
    val isVisible: Boolean get() = visibleState.value

    private val pointsBaseline = mutableStateOf(initialUser.units)
    private val pointsGained = mutableStateOf(0)
    val currentPoints: Int get() = pointsGained.value

    private val milestoneState = mutableStateOf(initialUser.milestone)

    private val userState = mutableStateOf(initialUser)
    val user: User get() = userState.value

    suspend fun showLayout() {
        visibleState.value = true
        NetworkUtils.saveTermsAccepted(context)
    }

    fun update(updatedUser: User) {
        val current = updatedUser.units
        val max = updatedUser.maxUnits
        // Capped units minus the previous uncapped count. For example, baseline 40, units 55 and
        // max 50 give 10. A later update at 55 gives -5, so currentPoints stays 10.
        val gained = current.coerceAtMost(max) - pointsBaseline.value
        if (gained > 0) {
            pointsGained.value = gained
        }
        if (updatedUser.milestone != milestoneState.value) {
            milestoneState.value = updatedUser.milestone
            showMilestone()
        }
        userState.value = updatedUser
        pointsBaseline.value = current
    }
}
