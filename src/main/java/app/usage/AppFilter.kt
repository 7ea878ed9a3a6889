/*
 * Asks AppOpsManager for the usage-stats mode of this process's uid and package, without throwing
 * on a mismatch.
 */
package app.usage

import android.app.AppOpsManager
import android.content.Context
import android.os.Process

object AppFilter {
    /** Whether the user has granted this app usage access, so usage stats can be read. */
    fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // checkOpNoThrow is deprecated on newer API levels, hence the suppression.
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        // MODE_DEFAULT also gives false.
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
