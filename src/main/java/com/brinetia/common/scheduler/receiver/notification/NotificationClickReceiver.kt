/*
 * Opens the activity intent that a notification click carries in EXTRA_INTENT, then logs a
 * push-opened event when the broadcast also holds an analytics bundle.
 */
package com.brinetia.common.scheduler.receiver.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import analytics.TrackingException

import app.logging.LogUtils

import time.TransitionProvider

/**
 * Performs a specific intent for if a user clicks a notification.
 */
class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // retrieve the intent for the selected activity
        val activityIntent: Intent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // From API 33 the typed lookup is used; older versions read a Parcelable and cast
                // it, giving null if it is not an Intent.
                intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            else
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(Intent.EXTRA_INTENT) as? Intent
        if (activityIntent == null) {
            TrackingException()
            LogUtils.log("NotificationClickReceiver activityIntent null")
            return
        }
        // add this to be sure activity is visible
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // NEW_TASK is added before starting because a receiver's context is not an activity, and
        // starting an activity from such a context needs that flag.
        context.startActivity(activityIntent)
        // track notification click
        intent.getBundleExtra("analytics_bundle")?.let { _ ->
            TransitionProvider.track(context, "BRINETIA_PUSH_OPENED")
        }
    }
}
