package app.install.work

import android.content.Context
import com.brinetia.timetracking.database.AppDatabase
import app.database.InstalledAppRepository
import app.installed.InstalledAppsRepository

/**
 * Handle an application being uninstalled.
 */
internal suspend fun Context.handleAppUninstall(packageName: String) {
    // first, sync changed packages
    InstalledAppsRepository.syncChangedPackages(this)

    // then mark the app removed
    val database = AppDatabase.getInstance(this)
    // This runs only after the changed-packages sync above has finished, so the removal is applied
    // after that sync.
    val repository = InstalledAppRepository(
        dao = database.getInstalledAppDao()
    )
    repository.markAppRemoved(packageName)
}
