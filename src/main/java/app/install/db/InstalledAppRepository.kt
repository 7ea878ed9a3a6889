/*
 * Wraps the installed-app DAO and delegates all its queries to it. It adds three flows: refreshing
 * the app list, merging an app into its stored row, and recording a removal. A refresh falls back
 * to a TaskRunner scan when usage access is missing or the table holds at most this app's own
 * package.
 */
package app.install.db

import android.content.Context
import app.coroutine.TaskRunner
import app.install.InstallState
import app.permission.UsageAccess
import com.brinetia.timetracking.model.models.install.InstalledApp

class InstalledAppRepository(val installedAppDao: InstalledAppDao): InstalledAppDao by installedAppDao {
    suspend fun refreshInstalledApps(context: Context): List<InstalledApp> {
        return if (!UsageAccess.isGranted(context)) {
            // Without usage access, the scan result is returned but never stored, and a null
            // result becomes an empty list.
            TaskRunner.run(context) ?: emptyList()
        } else {
            val installedApps = getAll()

            // If the scan returns null, the stored list is read again and returned as it is.
            if (installedApps.isEmpty() || (installedApps.size == 1 && installedApps[0].pid == context.packageName)) {
                // the stored list is empty or holds only this app,
                // so we need to trigger a check for new packages
                TaskRunner.run(context)?.also {
                    // store the fresh list
                    insertAll(*it.toTypedArray())
                } ?: getAll()
            } else {
                getAll()
            }
        }
    }

    suspend fun upsertApp(app: InstalledApp) {
        findByPid(app.pid)?.let {
            // The incoming app is updated from the stored row before the insert replaces that row.
            app.updateFrom(it)
        }
        insertAll(app)
    }

    suspend fun markAppRemoved(pid: String) {
        val app = InstalledApp(pid, InstallState.REMOVED)
        val existing = findByPid(pid)

        if (existing != null) {
            app.updateFrom(existing)
        }

        insertAll(app)
    }
}
