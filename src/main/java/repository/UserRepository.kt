/*
 * Reports a session as present whenever the common-params client's cookie store holds any cookie,
 * and sends play-time uploads to the shared ErrorMapper's add-time call, which returns the result
 * unchanged.
 */
package repository

import android.content.Context
import api.error.ErrorMapper
import api.result.AddTimeResult
import app.net.CommonParamsClient
import app.playtime.DailyPlayTime
import java.net.CookieManager

object UserRepository {
    /** Logged in while the session cookie that the server set at login is held. */
    fun isLoggedIn(context: Context): Boolean =
        (CommonParamsClient.cookieHandler.value as CookieManager).cookieStore.cookies.isNotEmpty()

    /** Sends the play time to the server; success carries the updated user. */
    suspend fun uploadPlayTime(context: Context, playTime: DailyPlayTime): AddTimeResult =
        ErrorMapper.instance.addTime(context, playTime)
}
