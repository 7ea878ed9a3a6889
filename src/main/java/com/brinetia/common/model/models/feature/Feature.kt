/*
 * Wraps one named feature flag with its enabled state, an optional segment name and a JSON object
 * of parameters, and exposes typed readers over those parameters. Each getter looks up a single
 * key in params and falls back to a default, zero, empty value or null when the key is missing or
 * cannot be read. List readers copy JSON array items one by one and keep whatever was read before
 * a failure. Only getStringOrDefault and getStringById check the enabled flag; the other readers
 * return parameter values whether or not the feature is enabled.
 */
package com.brinetia.common.model.models.feature

import android.content.Context
import app.json2.JsonUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.Locale

/**
 * Base feature definition.
 * @param name Name
 * @param enabled Whether this feature is enabled.
 * @param params Params
 */
data class Feature constructor(val name: String,
                               val enabled: Boolean,
                               internal val params: JSONObject = JSONObject(),
                               val segment: String = "") {

    /**
     * Get integer parameter as true if value > 0.
     */
    fun getBooleanFromIntParam(paramName: String): Boolean {
        // A missing key reads as 0, so a missing, zero or negative value all give false.
        val paramValue: Int = params.optInt(paramName, 0)
        return paramValue > 0
    }

    fun getBooleanParam(paramName: String, def: Boolean = false): Boolean {
        return JsonUtils.optBoolean(params, paramName, def)
    }

    @JvmOverloads
    fun getIntParam(paramName: String, def: Int = 0): Int {
        return params.optInt(paramName, def)
    }

    fun getIntegerList(paramName: String): List<Int> {
        // A missing or non-array parameter becomes an empty array, which makes the result an empty
        // list.
        val paramArray: JSONArray = params.optJSONArray(paramName) ?: JSONArray()
        val values = LinkedList<String>()
        try {
            for (i in 0 until paramArray.length()) {
                values.add(paramArray.getString(i))
            }
        } catch (e: JSONException) {
            // Keep the values read so far
        }
        // Each item is parsed as a float and truncated, so "3.7" gives 3 and "abc" gives
        // UNPARSEABLE_INTEGER (-1).
        return values
                .map { it.toFloatOrNull()?.toInt() ?: UNPARSEABLE_INTEGER }
    }

    fun getLongParam(paramName: String, def: Long = 0): Long {
        return params.optLong(paramName, def)
    }

    fun getObjectParam(paramName: String): JSONObject? {
        return try {
            val gson = Gson()
            // Serializes the raw stored value with Gson; a missing key makes params.get throw
            // JSONException, which returns null.
            val json: String? = gson.toJson(params.get(paramName))
            val paramObj: JSONObject = JSONObject(json ?: "")
            // Expects the Gson output to hold a "nameValuePairs" entry and re-parses its string
            // value as the object; if that entry is absent, getString throws and null is returned.
            JSONObject(paramObj.getString("nameValuePairs"))
        } catch (e: JSONException) {
            null
        }
    }

    @Deprecated(
        message = "Access feature params only with the methods on the Feature class",
        replaceWith = ReplaceWith("params")
    )
    fun getParams(): JSONObject {
        return params
    }

    fun getStringById(context: Context, id: Int): String {
        // The resource's entry name doubles as the parameter key, and the resource's own string is
        // the fallback.
        val paramName = context.resources.getResourceEntryName(id)
        val defaultValue = context.getString(id)
        return getStringOrDefault(paramName, defaultValue)
    }

    fun getStringOrDefault(paramName: String, default: String): String {
        // A disabled feature always yields the default, even when the parameter is set.
        if (!enabled)
            return default

        val value: String = params.optString(paramName)
        // optString gives "" for a missing key, so missing and empty values both fall back.
        return value.ifEmpty { default }
    }

    fun getStringParam(paramName: String): String {
        return params.optString(paramName)
                .ifEmpty { "" }
    }

    fun getStringSetFromListParam(paramName: String, capitalize: Boolean = false): Set<String> {
        val jsonParamObject: JSONObject? = try {
            // The parameter must be a string holding a JSON object with a "values" array; for
            // example "{\"values\":[\"a\",\"A\"]}" with capitalize true gives {"A"}.
            JSONObject(params.getString(paramName))
        } catch (e: JSONException) {
            null
        }
        val valuesArray: JSONArray = jsonParamObject?.optJSONArray("values") ?: JSONArray()
        val values = LinkedList<String>()
        try {
            for (i in 0 until valuesArray.length()) {
                values.add(valuesArray.getString(i))
            }
        } catch (e: JSONException) {
            // Keep the values read so far
        }
        val items: List<String> = values
                .let {
                    if (capitalize) {
                        it.map { value -> value.uppercase(Locale.US) }
                    } else {
                        it
                    }
                }
        // Converting to a set collapses duplicates, including those created by uppercasing.
        return items.toSet()
    }

    fun isEmpty(): Boolean {
        // Checks only whether there are parameters, not whether the feature is enabled.
        return params.length() == 0
    }

    companion object {

        private const val UNPARSEABLE_INTEGER = -1
    }
}
