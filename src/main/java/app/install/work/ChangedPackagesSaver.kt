package app.install.work

import android.content.Context
import com.brinetia.timetracking.database.AppDatabase
import com.brinetia.timetracking.model.models.install.ChangedPackages

/**
 * Saves the ChangedPackages to the local database.
 */
internal suspend fun Context.saveChangedPackages() {
    // Each call inserts a new row; the row only records that the installed package set changed.
    val database = AppDatabase.getInstance(this)
    val dao = database.getChangedPackagesDao()

    // Record that a change of packages has occurred.
    dao.insertAll(ChangedPackages(0))
}
