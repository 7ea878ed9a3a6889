/*
 * Loads and saves installed-app rows through the wrapped DAO, whose methods it also exposes
 * directly.
 */
package app.database

import android.content.Context
import app.installed.InstalledAppsRepository
import com.brinetia.timetracking.model.models.install.InstalledApp
import app.install.db.InstalledAppDao
import app.usage.AppFilter
import app.install.InstallState

class InstalledAppRepository(val dao: InstalledAppDao) : InstalledAppDao by dao {
    suspend fun loadInstalledApps(context: Context): List<InstalledApp> {
        // Without usage access, the list comes straight from the system, and the database is
        // neither read nor filled.
        if (!AppFilter.hasUsageAccess(context))
            return InstalledAppsRepository.getInstalledApps(context) ?: emptyList()

        val dbApps = dao.getAll()
        return when {
            // A database holding nothing, or only this app, is seeded from the system list. If
            // that list is null, the database contents are returned as they are.
            dbApps.isEmpty() || (dbApps.size == 1 && dbApps[0].pid == context.packageName) -> {
                InstalledAppsRepository.getInstalledApps(context)?.also {
                    dao.insertAll(*it.toTypedArray())
                } ?: dao.getAll()
            }
            else -> dao.getAll()
        }
    }

    suspend fun saveApp(newApp: InstalledApp) {
        dao.findByPid(newApp.pid)?.also(newApp::updateFrom)
        dao.insertAll(newApp)
    }

    suspend fun markAppRemoved(pid: String) {
        val app = InstalledApp(pid, InstallState.REMOVED)
        // If a row already exists, it is passed to updateFrom on the REMOVED record before that
        // record is written.
        dao.findByPid(pid)?.also(app::updateFrom)
        dao.insertAll(app)
    }
}
