/*
 * Forwards each message unchanged to Logger, adding nothing of its own.
 */
package app.logging

object LogUtils {

    fun log(msg: String) {
        Logger.log(msg)
    }

}
