/*
 * Named analytics event with a mutable JSON parameter object.
 */
package app.analytics

import org.json.JSONObject

open class Event(val name: String, var params: JSONObject = JSONObject())
