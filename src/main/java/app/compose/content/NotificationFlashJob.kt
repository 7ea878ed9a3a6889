/*
 * Flashes a notification once by setting a shared visibility state true, waiting, then setting it
 * false. It logs an analytics event after each state change.
 */
package app.compose.content

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsTracker
import app.analytics.Event
import kotlinx.coroutines.delay

class NotificationFlashJob(
  private val repeatCount: Int,
  private val context: Context,
  private val delayMillis: Long,
  private val visibleState: MutableState<Boolean>
) {
  // Shows the notification for delayMillis, then hides it again, tracking both steps.
  suspend operator fun invoke() {
    // A repeatCount of zero or less returns at once, leaving visibleState untouched and tracking
    // nothing.
    if (repeatCount <= 0) return

    visibleState.value = true
    AnalyticsTracker(context)
        .trackEvent(Event("SHOW_NOTIFICATION"))
    // Suspends without blocking the thread, so the caller's coroutine must stay active for the
    // hide step to run.
    delay(delayMillis)
    visibleState.value = false
    AnalyticsTracker(context)
        .trackEvent(Event("HIDE_NOTIFICATION"))
  }
}
