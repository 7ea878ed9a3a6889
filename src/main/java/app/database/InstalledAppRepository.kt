package app.database

import android.content.Context
import app.installed.InstalledAppsRepository
import com.brinetia.timetracking.model.models.install.InstalledApp
import filter.AppFilter
import install.InstallState

class InstalledAppRepository(private val installedAppDao: InstalledAppDao) : InstalledAppDao by installedAppDao {
    suspend fun loadInstalledApps(context: Context): List<InstalledApp> {
        // When the filter disallows this context, the device list is returned directly and the
        // database is left untouched.
        if (!AppFilter.isAllowed(context))
            return InstalledAppsRepository.getInstalledApps(context) ?: emptyList()

        val dbApps = installedAppDao.getAllApps()
        return when {
            // A database holding only this app counts as empty and is filled from the device list.
            dbApps.isEmpty() || (dbApps.size == 1 && dbApps[0].name == context.packageName) -> {
                InstalledAppsRepository.getInstalledApps(context)?.also {
                    installedAppDao.insertAll(*it.toTypedArray())
                } ?: installedAppDao.getAllApps()
            }
            else -> installedAppDao.getAllApps()
        }
    }

    suspend fun saveApp(newApp: InstalledApp) {
        // Stored fields are merged into the new entry before it is written, so an existing row is
        // replaced with combined data.
        installedAppDao.findByPid(newApp.name)?.also(newApp::updateFrom)
        installedAppDao.insertAll(newApp)
    }

    suspend fun markAppRemoved(pid: String) {
        // A removed app is written even when it was never stored.
        val app = InstalledApp(pid, InstallState.REMOVED)
        installedAppDao.findByPid(pid)?.also(app::updateFrom)
        installedAppDao.insertAll(app)
    }
}
