/*
 * If the state is true, logs a show event, waits ten seconds, stores false under
 * "tutorial_visibility" and logs a hide event; if false, returns at once.
 */
package app.compose.content

import android.content.Context
import androidx.compose.runtime.State
import app.analytics.AnalyticsTracker
import app.analytics.Event
import app.time.units.TimeUnits
import datastore.PreferenceStore
import kotlinx.coroutines.delay

suspend fun TutorialVisibilityCoroutine(context: Context, tutorialVisibility: State<Boolean>) {
    if (tutorialVisibility.value) {
        AnalyticsTracker(context).trackEvent(Event("SHOW_TUTORIAL"))
        // Cancelling the coroutine during this wait skips both the save and the hide event.
        delay(TimeUnits.secondsToMillis(10))
        PreferenceStore.saveBoolean(context, "tutorial_visibility", false)
        AnalyticsTracker(context).trackEvent(Event("HIDE_TUTORIAL"))
    } else {
        return
    }
}
