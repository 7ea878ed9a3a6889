/*
 * A serializable welcome bonus record with a fixed serialVersionUID.
 */
package com.brinetia.common.model.models.bonus

import java.io.Serializable

data class WelcomeBonus(
    var hostApp: String?,
    var hostAppTitle: String?,
    var credits: Int,
    var imageUrl: String?,
    var type: String
) : Serializable {

    companion object {

        private const val serialVersionUID: Long = 1
    }

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it. It starts at 0.
     */
    var id = 0
}
