/*
 * Builds a user from a string map, and exists() is true only when the campaign contains "hex" and
 * the uid is non-empty.
 */
package com.brinetia.common.model.models.user

import java.util.HashMap

class HexUser(
    val id: String?,
    val units: Int,
    val hostAppName: String?,
    val hostAppImageUrl: String?,
    private val isHexCampaign: Boolean
) {

    constructor(map: HashMap<String, String>) : this(
        id = map["uid"],
        units = map["af_sub1"]?.toIntOrNull() ?: 0,
        hostAppName = map["af_sub2"],
        hostAppImageUrl = map["af_sub3"],
        isHexCampaign = map["campaign"]?.contains("hex") ?: false
    )

    fun exists(): Boolean {
        return isHexCampaign && !id.isNullOrEmpty()
    }
}
