/*
 * Supplies device and user identity: an advertising ID fetched on the IO dispatcher, a random user
 * ID kept in preferences and cached in a companion field, and a check for an installed package.
 * Login maps an error result to a tracked LOGIN_FAIL event and null; on success it stores the
 * returned features, refreshes them and sets analytics user properties before returning the user.
 */
package user.identity

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.analytics.AnalyticsTracker
import app.analytics.ErrorEvent
import app.features.FeatureRepository
import app.installed.InstalledAppsRepository
import api.result.AddTimeError
import api.result.AddTimeSuccess
import api.error.ErrorMapper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.brinetia.hex.model.models.LoginResponse
import com.brinetia.hex.model.models.User
import datastore.PreferenceStore
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DeviceIdentity {
    companion object {
        /**
         * Lives in the companion, so every instance shares the ID once it has been looked up or
         * created.
         */
        private var cachedUserId: String? = null
    }

    suspend fun getAdvertisingId(context: Context): String {
        return withContext(Dispatchers.IO) {
            try {
                // An empty string stands for no ID, both when the client returns null and when the
                // lookup throws.
                AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext).id ?: ""
            } catch (e: Throwable) {
                JSONObject().put("message", e.message)
                ""
            }
        }
    }

    suspend fun getUserId(context: Context): String {
        cachedUserId?.let { return it }

        val key = stringPreferencesKey("user_id")
        val storeValue = PreferenceStore.loadPreference(context, key, "") as String

        // An empty stored value means no ID exists yet, so a new random UUID is generated, cached
        // and written back so later launches reuse it.
        return if (storeValue.isNotEmpty()) {
            cachedUserId = storeValue
            storeValue
        } else {
            val newId = UUID.randomUUID().toString()
            cachedUserId = newId
            PreferenceStore.writePreference(context, key, newId)
            newId
        }
    }

    suspend fun hasBrinetiaApp(context: Context): Boolean {
        val installedApps = InstalledAppsRepository.getInstalledApps(context)

        return if (!installedApps.isNullOrEmpty()) {
            // Matches the installed app's pid against the Brinetia package name; a null or empty
            // list counts as not installed.
            installedApps.any { it.pid == "com.brinetia.brinetia" }
        } else {
            false
        }
    }
    suspend fun loginAndCacheFeatures(context: Context): User? {
        val result = ErrorMapper.instance.login(context)
        when(result) {
            is AddTimeError -> {
                val analyticsTracker = AnalyticsTracker(context)
                analyticsTracker.trackEvent(ErrorEvent("LOGIN_FAIL", result))
                return null
            }
            is AddTimeSuccess -> {
                val loginResponse = result.response as LoginResponse
                // If the features cannot be turned into a JSON object, an empty JSONObject is used
                // instead, so saving still goes ahead.
                val featuresJson = try {
                    JSONObject(Gson().toJson(loginResponse.features))
                } catch (e: Throwable) {
                    JSONObject()
                }

                // The features are saved and refreshed before getFeatureList is read for the
                // analytics user properties below.
                FeatureRepository.saveUpdatedFeatures(context, featuresJson)
                FeatureRepository.updateFeatures(context)
                val analyticsTracker = AnalyticsTracker(context)
                analyticsTracker.setUserProperties(
                    loginResponse.user,
                    FeatureRepository.getFeatureList(context)
                )

                return loginResponse.user
            }
        }
    }
}
