/*
 * Data holder that pairs a pid with its unit multiplier and an optional campaign.
 */
package com.brinetia.common.model.models.game

data class GameToUpdateMixlist(
    var pid: String,
    var unitMultiplier: Double,
    var campaign: Campaign? = null
) {
}
