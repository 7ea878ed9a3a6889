/*
 * Holds one process-wide event listener that callers set and clear, along with the callback types
 * and a helper that reads the host app's label.
 */
package com.brinetia.hex

import android.content.Context

object Hex {

    internal var onEventCallback: OnEventCallback? = null

    fun interface OnCompletionCallback {
        fun onCompletion(isSuccess: Boolean)
    }

    fun interface OnEventCallback {
        fun onEvent(event: String)
    }

    internal fun getHostAppName(context: Context): String {
        val applicationInfo = context.applicationInfo
        // A host may give its label as plain text, with no resource behind it
        return applicationInfo.loadLabel(context.packageManager).toString()
    }

    /**
     * Replaces any earlier listener, so only the latest subscriber gets events.
     */
    fun subscribeToEvents(callback: OnEventCallback) {
        onEventCallback = callback
    }

    /**
     * This method will clear the callback setup using [Hex.subscribeToEvents]
     */
    fun unsubscribeFromEvents() {
        onEventCallback = null
    }
}
