/*
 * A time-bounded referral offer parsed from JSON. Its validity, duration and remaining time all
 * derive from its start and end timestamps, compared against the system clock in milliseconds.
 */
package com.brinetia.common.model.models.bonus

import app.json2.JsonUtils
import org.json.JSONObject

data class ReferralBoost(
    var eventId: String,
    var start: Long,
    var end: Long,
    var sortValue: Float,
    var inviterPayout: Int,
    var inviteePayout: Int,
    var inviteType: String,
    var inviteValue: Int
) : SpecialOfferData {

    /**
     * inviteType and inviteValue come from the inviteEventType and inviteEventValue keys.
     * sortValue is narrowed from double to float.
     */
    constructor(jsonData: JSONObject) : this(
        JsonUtils.getStringOrEmpty(jsonData, "eventId"),
        JsonUtils.optLong(jsonData, "start"),
        JsonUtils.optLong(jsonData, "end"),
        JsonUtils.optDouble(jsonData, "sortValue").toFloat(),
        JsonUtils.optInt(jsonData, "inviterPayout"),
        JsonUtils.optInt(jsonData, "inviteePayout"),
        JsonUtils.getStringOrEmpty(jsonData, "inviteEventType"),
        JsonUtils.optInt(jsonData, "inviteEventValue")
    )

    /**
     * The check is inclusive at both ends: the offer is valid when start ≤ now ≤ end.
     */
    override fun isValid(): Boolean {
        val now = System.currentTimeMillis()
        return now <= end && start <= now
    }

    override fun duration(): Long {
        return end - start
    }

    /**
     * The result goes negative once end has passed.
     */
    override fun timeRemaining(): Long {
        return end - System.currentTimeMillis()
    }
}
