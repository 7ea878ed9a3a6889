/*
 * Writes debug-level messages to Logcat, all under the one tag "Hex".
 */
package app.logging

import android.util.Log

object Logger {
    fun log(msg: String) {
        Log.d("Hex", msg)
    }
}
