package app.features

import android.content.Context
import com.brinetia.common.model.models.feature.Feature
import com.brinetia.common.model.models.feature.Features
import datastore.PreferenceStore
import org.json.JSONException
import org.json.JSONObject

/**
 * Parsed features are cached for the life of the process: values saved later under either key
 * are not seen.
 */
object FeatureRepository {
    private var cachedFeatures: Features? = null
    private var signUpFeatures: Features? = null

    fun getFeature(context: Context, featureKey: String): Feature {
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

    private fun loadFeatures(context: Context, key: String): Features {
        // A missing, malformed or null-parsing value yields Features(null) rather than an
        // exception.
        var featureString = PreferenceStore.loadString(context, key)
        // Nothing saved under the given key: fall back to the main feature set
        if (featureString == null) {
            featureString = PreferenceStore.loadString(context, "feature_key_v2")
        }
        return featureString?.let {
            try {
                Features(JSONObject(it))
            } catch (e: JSONException) {
                Features(null)
            }
        } ?: Features(null)
    }

    /** Stores the features the server sent at login as the main feature set. */
    fun saveUpdatedFeatures(context: Context, features: JSONObject) {
        PreferenceStore.saveString(context, "feature_key_v2", features.toString())
    }

    /** Reads the main feature set again, so that features saved since are seen. */
    fun updateFeatures(context: Context) {
        cachedFeatures = loadFeatures(context, "feature_key_v2")
    }

    fun getFeatureList(context: Context): List<Feature> {
        if (cachedFeatures == null) updateFeatures(context)
        return cachedFeatures!!.mFeatureMap.values.toList()
    }
}
