/*
 * Returns a new lifecycle observer whose onResume and onPause callbacks both throw
 * NullPointerException when they are called.
 */
package com.brinetia.ui.view.input

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun getShakeLifecycleObserver(): DefaultLifecycleObserver = object : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        throw NullPointerException()
    }

    override fun onPause(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
