/*
 * Reads a text field and an emoji field from a JSON object, which may be null, into mutable
 * properties.
 */
package com.brinetia.common.model.models.game

import org.json.JSONObject
import app.json2.JsonUtils.getStringOrEmpty
import app.json2.JsonUtils.optString

class StringEmoji(data: JSONObject?) {
    var text: String = getStringOrEmpty(data, "text")
    var emoji: String = optString(data, "emoji")
}
