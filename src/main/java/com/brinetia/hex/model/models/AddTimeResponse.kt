/*
 * Gson fills user from the JSON field updatedUser, and callers can only read it.
 */
package com.brinetia.hex.model.models

import com.google.gson.annotations.SerializedName

class AddTimeResponse {

    @SerializedName("updatedUser")
    var user: User? = null
    private set

}
