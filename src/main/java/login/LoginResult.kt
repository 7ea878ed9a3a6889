/*
 * A login ends either in a success carrying the user or in the single failure object.
 */
package login

import com.brinetia.hex.model.models.User

/** How a login ended. */
sealed class LoginResult

class LoginSuccess(val user: User) : LoginResult()

/** The login failed; DeviceIdentity has tracked the server's error. */
object LoginFailure : LoginResult()
