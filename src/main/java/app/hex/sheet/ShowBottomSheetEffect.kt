/*
 * Suspending effect body that records a sheet-shown analytics event, building a new tracker from
 * the context each time it runs.
 */
package app.hex.sheet

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import app.analytics.AnalyticsTracker
import app.analytics.Event
import kotlinx.coroutines.CoroutineScope

class ShowBottomSheetEffect(val sheetState: ModalBottomSheetState, val context: Context) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The event is sent only if the sheet is visible at the moment the effect runs.
        if (sheetState.isVisible) {
            AnalyticsTracker(context).trackEvent(
                Event(
                    "LAUNCH_BOTTOM_SHEET_SHOW"
                )
            )
        }
    }
}
