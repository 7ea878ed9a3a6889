package time

import android.content.Context
import app.analytics.Event
import events.EventLogger

/** Tracks an app event by name, through the hex's event logger. */
object TransitionProvider {
    fun track(context: Context, name: String) = EventLogger(context).log(Event(name))
}
