/*
 * With a positive count, sets the visible state, logs a show event, waits delayMillis, then clears
 * the state and logs a hide event; with zero or fewer it does nothing.
 */
package app.compose.content

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import app.analytics.Event
import kotlinx.coroutines.delay

suspend fun NotificationPulseEffect(
    notificationCount: Int,
    context: Context,
    delayMillis: Long,
    notificationVisible: MutableState<Boolean>
) {

    if (notificationCount > 0) {
        notificationVisible.value = true
        AnalyticsTracker(context).trackEvent(Event("SHOW_NOTIFICATION"))
        // If the coroutine is cancelled during this wait, the state stays true and no hide event
        // is logged.
        delay(delayMillis)
        notificationVisible.value = false
        AnalyticsTracker(context).trackEvent(Event("HIDE_NOTIFICATION"))
    } else {
        return
    }
}
