/*
 * Relays lifecycle ON_START and ON_STOP events to shared callback lists, so any code can register
 * a lambda that runs each time the observed owner enters the foreground or background.
 */
package com.brinetia.common.component.listener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleListener : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        backgroundCallbacks.forEach { it() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        foregroundCallbacks.forEach { it() }
    }

    companion object {

        /**
         * These lists are shared by every instance. Callbacks run in insertion order and are not
         * removed here.
         */
        val foregroundCallbacks = arrayListOf<() -> Unit>()
        val backgroundCallbacks = arrayListOf<() -> Unit>()
    }
}
