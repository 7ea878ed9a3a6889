/*
 * Reads values from org.json objects and arrays without letting a JSONException escape: each
 * helper calls the throwing getter and turns a failure into a fallback. Readers taking the key
 * first return a fixed fallback (0, 0.0, false, empty string, empty array or null), while the
 * overloads taking the object first let the caller pass the default. All return the fallback at
 * once for a null object, and most also do so for a null key.
 */
package app.json

import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {

    fun optJSONArray(key: String?, json: JSONObject?): JSONArray {
        if (json == null || key == null) return JSONArray()
        return try {
            json.getJSONArray(key)
        } catch (e: JSONException) {
            JSONArray()
        }
    }

    fun optJSONObjectAt(array: JSONArray, index: Int): JSONObject? {
        return try {
            array.getJSONObject(index)
        } catch (e: JSONException) {
            null
        }
    }

    fun optDouble(key: String?, json: JSONObject?): Double {
        if (json == null) return 0.0
        return try {
            json.getDouble(key)
        } catch (e: JSONException) {
            0.0
        }
    }

    fun optString(key: String?, json: JSONObject?): String {
        if (json == null) return ""
        return try {
            json.getString(key)
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Same as the three-argument optInt with a default of 0; the key comes first here and the
     * object first there.
     */
    fun optInt(key: String?, json: JSONObject?): Int = optInt(json, key, 0)

    // Parses the string stored under the key as a JSON object.
    fun optJSONObject(key: String?, json: JSONObject?): JSONObject? {
        if (json == null || key == null) return null
        return try {
            // A missing key and text that is not valid JSON both raise JSONException, so both end
            // as null.
            JSONObject(json.getString(key))
        } catch (e: JSONException) {
            null
        }
    }

    fun optNonEmptyString(key: String?, json: JSONObject?): String? {
        if (json == null || key == null) return null
        return try {
            val s = json.getString(key)
            // An empty string is treated like a missing value, so {"k": ""} gives null.
            if (s.isNotEmpty()) s else null
        } catch (e: JSONException) {
            null
        }
    }

    fun optBoolean(key: String?, json: JSONObject?): Boolean {
        if (json == null) return false
        return try {
            json.getBoolean(key)
        } catch (e: JSONException) {
            false
        }
    }

    fun optStringAt(array: JSONArray, index: Int): String {
        return try {
            array.getString(index)
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Reads each element as a string in order; the try wraps the whole loop, so if one element
     * fails, those read before it stay and the rest are dropped, e.g. a failure at index 2 of five
     * elements returns the first two.
     */
    fun toStringList(array: JSONArray?): LinkedList<String> {
        val list = LinkedList<String>()
        if (array == null) return list
        try {
            var i = 0
            val max = array.length()
            while (i < max) {
                list.add(array.getString(i))
                i += 1
            }
        } catch (e: JSONException) {
        }
        return list
    }

    fun optInt(json: JSONObject?, key: String?, defaultValue: Int): Int {
        if (json == null || key == null) return defaultValue
        return try {
            json.getInt(key)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    /**
     * True only when "err" is present and not JSON null; a missing key counts as no error.
     */
    fun hasError(json: JSONObject) = !json.isNull("err")

    fun optLong(json: JSONObject?, key: String?, defaultValue: Long): Long {
        if (json == null || key == null) return defaultValue
        return try {
            json.getLong(key)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    fun optBoolean(json: JSONObject?, key: String?, defaultValue: Boolean): Boolean {
        if (json == null || key == null) return defaultValue
        return try {
            json.getBoolean(key)
        } catch (e: JSONException) {
            defaultValue
        }
    }

    /**
     * Returns an empty string for a null object or key, a missing value or an empty value.
     */
    fun optString(json: JSONObject?, key: String?) = optStringWithDefault(json, key, "")

    fun optStringWithDefault(json: JSONObject?, key: String?, defaultString: String): String {
        if (json == null || key == null) return defaultString
        return try {
            // An empty stored string also falls back, so with default "x" the value "" yields "x".
            json.getString(key).ifEmpty { defaultString }
        } catch (e: JSONException) {
            return defaultString
        }
    }

    /**
     * Behaves the same as optStringAt.
     */
    fun optStringElement(array: JSONArray, index: Int): String {
        return try {
            array.getString(index)
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Never returns null: null or malformed text gives an empty JSONObject.
     */
    fun parseJSONObject(str: String?): JSONObject {
        if (str == null) return JSONObject()
        return try {
            JSONObject(str)
        } catch (e: JSONException) {
            JSONObject()
        }
    }
}
