/*
 * Wraps the updated user, read from the updatedUser JSON key.
 */
package com.brinetia.hex.model.models

import com.google.gson.annotations.SerializedName

class UserResponse(@SerializedName("updatedUser") val user: User)
