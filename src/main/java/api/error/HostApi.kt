/*
 * Describes form-encoded POST endpoints that RetrofitServiceFactory turns into suspend calls:
 * arguments go out as form fields, and Gson parses replies into response models, or into raw JSON
 * for validation initialization.
 */
package api.error

import com.google.gson.JsonObject
import com.brinetia.hex.model.models.AddTimeResponse
import com.brinetia.hex.model.models.LoginResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HostApi {
    @FormUrlEncoded
    @POST("auth/login")
    suspend fun login(
        @Field("huid") hostUserId: String,
        @Field("did") did: String
    ): LoginResponse

    @FormUrlEncoded
    @POST("user/addtime")
    suspend fun addTime(@Field("time") time: Long): AddTimeResponse

    @FormUrlEncoded
    @POST("validation/initialization")
    suspend fun initializeValidation(@Field("huid") hostUserId: String): JsonObject

}
