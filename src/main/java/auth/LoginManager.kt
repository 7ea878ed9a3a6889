/*
 * A new DeviceIdentity performs each login. A non-null user becomes LoginSuccess, and null becomes
 * the shared LoginFailure object.
 */
package auth

import android.content.Context
import login.LoginFailure
import login.LoginResult
import login.LoginSuccess
import user.identity.DeviceIdentity

object LoginManager {
    /** Logs the device's user in and caches the features the server sends. */
    suspend fun login(context: Context): LoginResult =
        DeviceIdentity().loginAndCacheFeatures(context)?.let { LoginSuccess(it) } ?: LoginFailure
}
