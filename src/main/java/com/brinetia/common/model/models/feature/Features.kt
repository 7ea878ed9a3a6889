/*
 * Builds a lookup table of Feature objects from a JSON object keyed by feature name. For each key,
 * the "is_enabled", "params" and "tseg_name" fields become the Feature's flag, parameters and
 * segment. A null input gives an empty map.
 */
package com.brinetia.common.model.models.feature

import app.json2.JsonUtils
import org.json.JSONObject
import java.io.Serializable

/**
 * Utility class for parsing the JSON feature list
 */
internal class Features constructor(jsonFeatures: JSONObject?) : Serializable {

    internal val mFeatureMap: Map<String, Feature> = mutableMapOf<String, Feature>().apply {
        // Keys whose value JsonUtils.optJSONObject does not return as an object are skipped, and a
        // missing "params" entry becomes an empty object.
        jsonFeatures?.keys()?.forEach { key: String ->
            JsonUtils.optJSONObject(jsonFeatures, key)?.let { jsonFeature: JSONObject ->
                val enabled: Boolean = JsonUtils.optBoolean(jsonFeature, "is_enabled")
                val params: JSONObject =
                    JsonUtils.optJSONObject(jsonFeature, "params") ?: JSONObject()
                put(key, Feature(key, enabled, params, JsonUtils.getStringOrEmpty(jsonFeature, "tseg_name")))
            }
        }
    }
}
