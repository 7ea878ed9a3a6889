/*
 * Turns a string list into one JSON text column and back with Gson, building a new Gson on each
 * call. JvmStatic exposes both as static methods.
 */
package converter

import app.json.StringListTypeToken
import com.google.gson.Gson

/** Stores a list of strings in one column as a JSON array. */
object StringListConverter {
    @JvmStatic
    fun fromList(list: List<String>): String? = Gson().toJson(list)

    /** A null column gives an empty list. */
    @JvmStatic
    fun toList(text: String?): List<String> = Gson().fromJson(text, StringListTypeToken().type) ?: emptyList()
}
