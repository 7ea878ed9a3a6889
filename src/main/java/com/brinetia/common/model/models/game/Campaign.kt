/*
 * Models a time-limited campaign that changes a game's unit multiplier, built from explicit values
 * or from JSON. Timing checks compare the fixed start and end with the current clock, and
 * getAdjustedMultiplier applies the campaign's type and mod to a base multiplier the caller
 * supplies.
 */
package com.brinetia.common.model.models.game

import com.brinetia.common.model.models.bonus.SpecialOfferData
import java.io.Serializable
import kotlin.math.floor
import org.json.JSONObject
import app.json2.JsonUtils

class Campaign(
    var pid: String,
    var campID: String,
    var campTitle: String,
    var campExplanation: String,
    var type: String,
    var mod: Double,
    start: Long,
    end: Long,
    var sortValue: Float,
    var isGlobal: Boolean
) : Serializable, SpecialOfferData{
   /**
    * Reads each field by its JSON key, while isGlobal comes from the caller and not from the JSON.
    */
   constructor(jsonCampaign: JSONObject, isGlobal: Boolean): this(
       pid = JsonUtils.getStringOrEmpty(jsonCampaign, "pid"),
       campID = JsonUtils.getStringOrEmpty(jsonCampaign, "camp_id"),
       campTitle = JsonUtils.getStringOrEmpty(jsonCampaign, "title"),
       campExplanation = JsonUtils.getStringOrEmpty(jsonCampaign, "explanation"),
       type = JsonUtils.getStringOrEmpty(jsonCampaign, "type"),
       mod = JsonUtils.optDouble(jsonCampaign, "mod"),
       start = JsonUtils.optLong(jsonCampaign, "start"),
       end = JsonUtils.optLong(jsonCampaign, "end"),
       sortValue = JsonUtils.optDouble(jsonCampaign, "sortValue").toFloat(),
       isGlobal = isGlobal
   )

    val boostType = "paidBoost"
    val start = start
    val end = end

    /**
     * Both bounds are inclusive, so when now equals end this and isOver are both true.
     */
    override fun isValid(): Boolean {
        val now = System.currentTimeMillis()
        return start <= now && now <= end
    }

    /**
     * Turns negative once end has passed.
     */
    override fun timeRemaining(): Long = end - System.currentTimeMillis()
    override fun duration(): Long = end - start

    // Applies the campaign modifier, then rounds down to the nearest half.
    fun getAdjustedMultiplier(multiplier: Double): Double {
        var adjustedMultiplier = multiplier
        when (type) {
            TYPE_SET -> adjustedMultiplier = mod
            TYPE_ADDITION -> adjustedMultiplier += mod
            TYPE_MULTIPLICATION -> adjustedMultiplier *= mod
        }
        // Example: a base of 1.0 with unit_plus and mod 0.7 gives 1.7, which doubles to 3.4,
        // floors to 3 and halves to 1.5. An unknown type leaves the base unchanged and only rounds
        // it.
        return floor(adjustedMultiplier * 2) / 2
    }

    val isOver: Boolean
        get() = timeRemaining() <= 0

    companion object {
        const val TYPE_SET = "unit_set"
        const val TYPE_ADDITION = "unit_plus"
        const val TYPE_MULTIPLICATION = "unit_x"
    }
}
