/*
 * Click handler that runs the caller's callback and then logs a milestone click event.
 */
package app.milestone

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.Event

class MilestoneClickLambda(val onClick: () -> Unit, val context: Context) : Function0<Unit> {
    override fun invoke() {
        // This runs first, so if it throws, the event is not tracked.
        onClick.invoke()
        AnalyticsTracker(context).trackEvent(Event("LATER_MILESTONE_CLICK"))
    }
}
