/*
 * Runs both DAO calls through Room's coroutine helper. Inserts go through an insertion adapter
 * inside a write transaction. The latest-row query is a prepared statement run outside a
 * transaction, with a cancellation signal so a cancelled coroutine can stop it.
 */
package app.install.db

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.brinetia.timetracking.database.AppDatabase
import com.brinetia.timetracking.model.models.install.ChangedPackages

/** Implements ChangedPackagesDao on the database, the way RoomInstalledAppDao does for installed apps. */
class ChangedPackagesDao_Impl(database: AppDatabase) : ChangedPackagesDao {
    @JvmField
    val database: RoomDatabase = database

    @JvmField
    val insertionAdapter = ChangedPackagesInsertionAdapter(database)

    override suspend fun insertAll(vararg changedPackages: ChangedPackages) {
        // The spread copies the vararg into a new array; the callable also receives this DAO.
        CoroutinesRoom.execute(database, true, ChangedPackagesInsertCallable(this, arrayOf(*changedPackages)))
    }

    override suspend fun getLatest(): ChangedPackages? {
        // The 0 means the query has no bind arguments. When two rows share a request_time, SQLite
        // decides which one comes first.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT `sequence_number`, `changed_packages`, `request_time` FROM changed_packages ORDER BY request_time DESC LIMIT 1", 0
        )
        return CoroutinesRoom.execute(
            database, false, createCancellationSignal(), ChangedPackagesQuery(this, statement)
        ) as ChangedPackages?
    }
}
