/*
 * Saves a package as installed by building an InstalledAppRepository over the database's
 * installed-app DAO and handing it a new InstalledApp entry.
 */
package app.install.work

import android.content.Context
import com.brinetia.timetracking.database.AppDatabase
import com.brinetia.timetracking.model.models.install.InstalledApp
import app.database.InstalledAppRepository
import app.install.InstallState

/**
 * Record a package that has been installed by the user.
 */
internal suspend fun Context.saveInstalledApp(packageName: String) {
    val database = AppDatabase.getInstance(this)
    val repository = InstalledAppRepository(
        dao = database.getInstalledAppDao()
    )
    // Each call builds the entry with INSTALLED state.
    val app = InstalledApp(packageName, InstallState.INSTALLED)
    repository.saveApp(app)
}
