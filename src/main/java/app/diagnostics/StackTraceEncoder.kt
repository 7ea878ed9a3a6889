/*
 * Encodes a throwable's stack trace text as single-line Base64 of its UTF-8 bytes.
 */
package app.diagnostics

import android.util.Base64

object StackTraceEncoder {
    fun encodeStackTrace(e: Throwable): String {
        val stackTraceString = e.stackTraceToString()
        return Base64.encodeToString(stackTraceString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
