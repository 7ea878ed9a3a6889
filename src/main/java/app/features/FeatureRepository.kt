package app.features

import android.content.Context
import com.google.gson.Gson
import com.google.gson.stream.MalformedJsonException
import com.brinetia.common.model.models.feature.Feature
import com.brinetia.common.model.models.feature.Features
import datastore.PreferenceStore

/**
 * Parsed features are cached for the life of the process, so values saved later under either key
 * are not seen.
 */
object FeatureRepository {
    private var cachedFeatures: Features? = null
    private var signUpFeatures: Features? = null

    fun getFeature(context: Context?, featureKey: String?): Feature {
        if (cachedFeatures == null) {
            cachedFeatures = loadFeatures(context, "feature_key_v2")
        }

        // A key missing from the main set falls back to the sign-up set, then to a disabled
        // Feature with that key.
        return cachedFeatures!!.mFeatureMap[featureKey] ?: run {
            if (signUpFeatures == null) {
                signUpFeatures = loadFeatures(context, "sign_up_features")
            }
            signUpFeatures!!.mFeatureMap[featureKey] ?: Feature(featureKey, false)
        }
    }

    private fun loadFeatures(context: Context?, key: String?): Features {
        // A missing, malformed or null-parsing value yields Features(null) rather than an
        // exception.
        var featureString = PreferenceStore.loadString(context, key)
        // Nothing saved under the given key: fall back to the main feature set
        if (featureString == null) {
            featureString = PreferenceStore.loadString(context, "feature_key_v2")
        }
        return featureString?.let {
            try {
                Gson().fromJson(it, Features::class.java) ?: Features(null)
            } catch (e: MalformedJsonException) {
                Features(null)
            } catch (e: NullPointerException) {
                Features(null)
            }
        } ?: Features(null)
    }
}
