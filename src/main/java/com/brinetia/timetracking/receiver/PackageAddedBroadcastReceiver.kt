/*
 * Broadcast receiver that saves a newly added package on an IO coroutine in a shared scope, but
 * only on Android versions below O.
 */
package com.brinetia.timetracking.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.scope.MainScopeHolder
import app.install.work.saveInstalledApp

class PackageAddedBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // This is the scheme-specific part of the intent's data URI. A missing URI gives null, and
        // then nothing is saved.
        val packageName = intent.data?.schemeSpecificPart
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
            packageName != null && intent.action == Intent.ACTION_PACKAGE_ADDED) {
            // onReceive returns at once, while the save keeps running in the holder's scope.
            MainScopeHolder.scope.launch(Dispatchers.IO) {
                context.saveInstalledApp(packageName)
            }
        }
    }

}
