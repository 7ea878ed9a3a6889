/*
 * Broadcast receiver that, once a package is fully removed, runs uninstall handling for its name
 * on an IO coroutine.
 */
package com.brinetia.timetracking.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.scope.MainScopeHolder
import app.install.work.handleAppUninstall

class PackageRemovedBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val packageName = intent.data?.schemeSpecificPart
        // Other actions are ignored, and so is an intent whose data has no package name.
        if (intent.action == Intent.ACTION_PACKAGE_FULLY_REMOVED && packageName != null) {
            // The work is only launched here in the shared scope, so onReceive returns before it
            // finishes.
            MainScopeHolder.scope.launch(Dispatchers.IO) {
                context.handleAppUninstall(packageName)
            }
        }
    }

}
