/*
 * Implements InstalledAppDao directly against Room's runtime. Each read acquires a
 * RoomSQLiteQuery, binds its arguments and hands it, with a cancellation signal, to CoroutinesRoom
 * together with a small query helper built on this DAO. Inserts go through CoroutinesRoom as a
 * transaction, and the insertion adapter is created once per DAO. The companion converts
 * InstallState to and from the text used for the state column.
 */
package app.install.db

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.install.InstallState
import com.brinetia.timetracking.database.AppDatabase
import com.brinetia.timetracking.model.models.install.InstalledApp

class RoomInstalledAppDao(database: AppDatabase) : InstalledAppDao {
    @JvmField
    val database: RoomDatabase = database
    /**
     * Exposed as a plain Java field and bound to this DAO and its database, so that the insert
     * callable can use it.
     */
    @JvmField
    val insertionAdapter: InstalledAppInsertionAdapter =
        InstalledAppInsertionAdapter(this, database)

    override suspend fun insertAll(vararg installedApp: InstalledApp) {
        // The true flag makes Room run the callable inside a transaction, so every row from one
        // vararg call is written within it.
        CoroutinesRoom.execute(database, true, InstalledAppInsertCallable(this, installedApp))
    }

    override suspend fun getAll(): List<InstalledApp> {
        val _sql =
            "SELECT `installed_app`.`pid` AS `pid`, `installed_app`.`state` AS `state`, `installed_app`.`last_state_update` AS `last_state_update`, `installed_app`.`when_installed` AS `when_installed`, `installed_app`.`day_one` AS `day_one`, `installed_app`.`day_seven` AS `day_seven`, `installed_app`.`day_thirty` AS `day_thirty`, `installed_app`.`timestamp` AS `timestamp`, `installed_app`.`launch_count` AS `launch_count`, `installed_app`.`last_used` AS `last_used` FROM installed_app"
        // The second argument is the number of bind parameters, which is zero here because this
        // query has no placeholders.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The signal lets Room abort the running query if the calling coroutine is cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(
            database, false, _cancellationSignal, InstalledAppListQuery(this, _statement)
        ) as List<InstalledApp>
    }

    override suspend fun findByPid(pid: String): InstalledApp? {
        val _sql = "SELECT * FROM installed_app WHERE pid LIKE ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (pid == null) {
            _statement.bindNull(1)
        } else {
            // The pid is bound as the LIKE pattern, so an exact pid matches only itself unless it
            // contains % or _.
            _statement.bindString(1, pid)
        }
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(
            database, false, _cancellationSignal, InstalledAppQuery(this, _statement)
        ) as InstalledApp?
    }

    override suspend fun findByPidAndState(pid: String, state: InstallState): InstalledApp? {
        val _sql = "SELECT * FROM installed_app WHERE pid LIKE ? AND state LIKE ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        if (pid == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, pid)
        }
        if (state == null) {
            _statement.bindNull(2)
        } else {
            // The state is bound as its constant name; for example, REMOVED is sent as the text
            // "REMOVED", the same text stateFromString accepts.
            _statement.bindString(2, stateToString(state)!!)
        }
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(
            database, false, _cancellationSignal, InstalledAppQuery(this, _statement)
        ) as InstalledApp?
    }

    companion object {
        @JvmStatic
        fun stateToString(value: InstallState?): String? = when (value) {
            null -> {
                null
            }
            InstallState.INSTALLED -> "INSTALLED"
            InstallState.UNKNOWN -> "UNKNOWN"
            InstallState.REMOVED -> "REMOVED"
        }

        @JvmStatic
        fun stateFromString(value: String?): InstallState? = when (value) {
            null -> {
                null
            }
            "INSTALLED" -> InstallState.INSTALLED
            "UNKNOWN" -> InstallState.UNKNOWN
            "REMOVED" -> InstallState.REMOVED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }
}
