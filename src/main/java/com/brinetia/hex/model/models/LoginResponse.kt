package com.brinetia.hex.model.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Login reply: the user plus the features object, kept as raw JSON.
 */
data class LoginResponse(@SerializedName("user") val user: User, @SerializedName("features") val features: JsonObject)
