/*
 * Sends analytics events and user profile data to Mixpanel. trackEvent notifies the Hex event
 * callback on the caller's thread, then records the event on an IO coroutine, serialized by a
 * mutex shared across all instances. setUserProperties calls identify first, so the device id and
 * groups are set before the user's fields and feature flags are registered both as super
 * properties and as people properties.
 */
package app.analytics

import android.content.Context
import app.scope.MainScopeHolder
import com.google.gson.Gson
import com.brinetia.common.model.models.feature.Feature
import com.brinetia.hex.Hex
import com.brinetia.hex.model.models.User
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import user.identity.DeviceIdentity

class AnalyticsTracker(private val context: Context) {
    companion object {
        // Shared across instances so tracking calls are serialized
        private val mutex = Mutex()
    }

    private val mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN")

    fun trackEvent(event: Event) {
        val name = event.name
        val properties = event.params

        Hex.onEventCallback?.onEvent(name)

        MainScopeHolder.scope.launch(Dispatchers.IO) {
            mutex.withLock {
                mixpanel.track(name, properties)
            }
        }
    }

    suspend fun identify() {
        val identity = DeviceIdentity().getUserId(context)
        mixpanel.identify(identity)
        mixpanel.people.identify(identity)
        mixpanel.setGroup("host", context.packageName)
        mixpanel.setGroup("version", "1.2.5")
    }

    suspend fun setUserProperties(
        user: User?,
        features: List<Feature>?
    ) {
        identify()
        // A failed serialization, such as a null user, yields an empty object.
        val userJson = runCatching { JSONObject(Gson().toJson(user)) }.getOrDefault(JSONObject())

        mixpanel.registerSuperProperties(userJson)
        mixpanel.people.set(userJson)

        if (!features.isNullOrEmpty()) {
            val props = features.associateBy(
                keySelector = { it.name },
                valueTransform = { if (it.enabled && it.params.length() > 0) it.params.toString() else it.enabled.toString() }
            )
            mixpanel.registerSuperPropertiesMap(props)
            mixpanel.people.setMap(props)
        }
    }
}
