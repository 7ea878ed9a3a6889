/*
 * Wraps one AnalyticsTracker per instance. log passes events straight through, and updateUser sets
 * the user's properties, passing null as the second argument.
 */
package events

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.Event
import com.brinetia.hex.model.models.User

/** Sends the hex's events through the analytics tracker, which also hands them to the subscribed game. */
class EventLogger(context: Context) {
    private val tracker = AnalyticsTracker(context)

    fun log(event: Event) = tracker.trackEvent(event)

    suspend fun updateUser(user: User?) = tracker.setUserProperties(user, null)
}
