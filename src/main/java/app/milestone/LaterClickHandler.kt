/*
 * Click handler for the later action: it runs the caller's onLaterClick first, then logs a
 * LATER_MILESTONE_CLICK event.
 */
package app.milestone

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.Event
import kotlin.jvm.internal.Lambda

class LaterClickHandler(
    val onLaterClick: Function0<Unit>,
    val context: Context
) : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        onLaterClick.invoke()
        // A new tracker is built from context on every click.
        AnalyticsTracker(context).trackEvent(Event("LATER_MILESTONE_CLICK"))
    }
}
