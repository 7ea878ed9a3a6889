/*
 * Declares the suspending insert and latest-row read that ChangedPackagesDao_Impl runs against the
 * database.
 */
package app.install.db

import com.brinetia.timetracking.model.models.install.ChangedPackages

interface ChangedPackagesDao {
    suspend fun insertAll(vararg changedPackages: ChangedPackages)

    /** The most recently requested record, or null when none is stored. */
    suspend fun getLatest(): ChangedPackages?
}
