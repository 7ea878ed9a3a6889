/*
 * Reads values from org.json objects and arrays without throwing. Each getter wraps the strict get
 * call and turns a null container or a JSONException into a fallback: an empty string, zero,
 * false, an empty array or null. The overloads that take a default let the caller choose that
 * fallback instead.
 */
package app.json2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {
    fun optString(json: JSONObject?, key: String?): String {
        return if (json != null) {
            try {
                json.getString(key)
            } catch (e: JSONException) {
                ""
            }
        } else {
            ""
        }
    }

    /**
     * Unlike the two-argument form, a key that is present with an empty string also yields
     * defaultString. For example, {"name":""} with default "n/a" gives "n/a".
     */
    fun optString(json: JSONObject?, key: String?, defaultString: String): String {
        return if (json != null) {
            try {
                json.getString(key).ifEmpty { defaultString }
            } catch (e: JSONException) {
                defaultString
            }
        } else {
            defaultString
        }
    }

    fun optInt(json: JSONObject?, key: String?): Int {
        return optInt(json, key, 0)
    }

    fun optInt(json: JSONObject?, key: String?, defaultValue: Int): Int {
        return if (json != null) {
            try {
                json.getInt(key)
            } catch (e: JSONException) {
                defaultValue
            }
        } else {
            defaultValue
        }
    }

    fun optLong(json: JSONObject?, key: String?): Long {
        return if (json != null) {
            try {
                json.getLong(key)
            } catch (e: JSONException) {
                0L
            }
        } else {
            0L
        }
    }

    fun optDouble(json: JSONObject?, key: String?): Double {
        return if (json != null) {
            try {
                json.getDouble(key)
            } catch (e: JSONException) {
                0.0
            }
        } else {
            0.0
        }
    }

    fun optBoolean(json: JSONObject?, key: String?): Boolean {
        return if (json != null) {
            try {
                json.getBoolean(key)
            } catch (e: JSONException) {
                false
            }
        } else {
            false
        }
    }

    /**
     * Unlike the two-argument form, a null key returns defaultValue before getBoolean is ever
     * called.
     */
    fun optBoolean(json: JSONObject?, key: String?, defaultValue: Boolean): Boolean {
        return if (json != null && key != null) {
            try {
                json.getBoolean(key)
            } catch (e: JSONException) {
                defaultValue
            }
        } else {
            defaultValue
        }
    }

    /**
     * A missing key or a non-array value gives a new empty array, so callers can iterate without a
     * null check. That array is not attached to json.
     */
    fun optJSONArray(json: JSONObject?, key: String?): JSONArray {
        return if (json != null) {
            try {
                json.getJSONArray(key)
            } catch (e: JSONException) {
                JSONArray()
            }
        } else {
            JSONArray()
        }
    }

    // The value is stored as a string and parsed into its own object
    fun optJSONObject(json: JSONObject?, key: String?): JSONObject? {
        if (json != null && key != null) {
            try {
                // getString fails on a missing key, and the JSONObject constructor fails on text
                // that is not a JSON object. Both cases fall into the empty catch and end in null.
                return JSONObject(json.getString(key))
            } catch (e: JSONException) {
            }
        }
        return null
    }

    fun optStringAt(json: JSONArray, index: Int): String {
        return try {
            json.getString(index)
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Whenever getString throws a JSONException, this returns an empty string, exactly as
     * optStringAt does.
     */
    fun getStringAt(json: JSONArray, index: Int): String {
        return try {
            json.getString(index)
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Gives null when the element at index is absent or is not an object.
     */
    fun optJSONObject(array: JSONArray, index: Int): JSONObject? {
        return try {
            array.getJSONObject(index)
        } catch (e: JSONException) {
            null
        }
    }

    @JvmStatic
    fun getStringOrEmpty(json: JSONObject?, key: String?): String {
        return optString(json, key, "")
    }
}
