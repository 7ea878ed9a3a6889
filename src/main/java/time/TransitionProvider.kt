/*
 * Copies every entry of an optional Bundle into a JSON object and logs it as a named Event through
 * a new EventLogger; a null bundle gives an empty object.
 */
package time

import android.content.Context
import android.os.Bundle
import app.analytics.Event
import events.EventLogger
import org.json.JSONObject

/** Tracks an app event by name, with the values of [params], through the hex's event logger. */
object TransitionProvider {
    fun track(context: Context, name: String, params: Bundle? = null) = EventLogger(context).log(
        Event(name, JSONObject().apply { params?.keySet()?.forEach { put(it, params.get(it)) } })
    )
}
