/*
 * Holds a user's unit count and limit from JSON and derives fill progress from them.
 */
package com.brinetia.hex.model.models

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("uid") private val userId: String,
    @SerializedName("credits") val units: Int,
    @SerializedName("maxUnits") val maxUnits: Int,
    @SerializedName("timePlayed") private val timePlayed: Long,
    @SerializedName("milestone") val milestone: Int,
    @SerializedName("installLink") val installLink: String,
    @SerializedName("country") private val country: String
) {
    /**
     * Float division: the test constructor's 170 of 200 gives 0.85, while a maxUnits of 0 gives
     * Infinity or NaN instead of an error.
     */
    fun getProgress(): Float = units.toFloat() / maxUnits.toFloat()

    fun isFull() = units >= maxUnits

    constructor(milestone: Int) : this("", 170, 200, 0, milestone, "", "")

    fun isMilestone1() = (milestone == MilestoneIndex.Milestone1.ordinal)
}
