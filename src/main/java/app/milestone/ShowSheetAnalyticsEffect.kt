/*
 * Effect body that logs an analytics event for the user's milestone, but only if the bottom sheet
 * is visible when it runs.
 */
package app.milestone

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import app.analytics.AnalyticsTracker
import app.analytics.Event
import com.brinetia.hex.model.models.User
import kotlinx.coroutines.CoroutineScope

class ShowSheetAnalyticsEffect(
    val sheetState: ModalBottomSheetState,
    val context: Context,
    val user: User
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A hidden sheet logs nothing. If user.milestone renders as 3, the event name is
        // MILESTONE_BOTTOM_SHEET_SHOW_3.
        if (sheetState.isVisible) {
            val tracker = AnalyticsTracker(context)
            tracker.trackEvent(Event("MILESTONE_BOTTOM_SHEET_SHOW_${user.milestone}"))
        }
    }
}
