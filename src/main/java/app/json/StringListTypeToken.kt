/*
 * Subclass that captures List<String> as a full generic type for Gson deserialization.
 */
package app.json

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
