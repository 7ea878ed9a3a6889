/*
 * A serializable badge record built either from a Bundle of string extras or from a Bundle plus a
 * separately supplied pid.
 */
package com.brinetia.common.model.models.badge

import android.os.Bundle
import java.io.Serializable

data class BadgeBundle(
    var uid: String,
    var pid: String,
    var pbgid: String,
    var name: String,
    var imgUrl: String,
    var units: Int,
    var completedUrl: String,
    var hasNext: Boolean
) : Serializable {

    /**
     * Missing keys become empty strings. Units is read as a string and becomes 0 when absent or
     * not an integer, so "12" gives 12 and "abc" gives 0. hasNext always starts false.
     */
    constructor(data: Bundle) : this(
        data.getString("uid") ?: "",
        data.getString("pid") ?: "",
        data.getString("pbgid") ?: "",
        data.getString("name") ?: "",
        data.getString("imgUrl") ?: "",
        data.getString("units")?.toIntOrNull() ?: 0,
        data.getString("completedUrl") ?: "",
        false
    )

    /**
     * The image comes from the iconURL key, while pbgid, units and completedUrl are left empty or
     * zero.
     */
    constructor(data: Bundle, pid: String) : this(
        data.getString("uid") ?: "",
        pid,
        "",
        data.getString("name") ?: "",
        data.getString("iconURL") ?: "",
        0,
        "",
        false
    )
}
