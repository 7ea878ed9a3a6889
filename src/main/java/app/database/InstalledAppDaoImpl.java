/*
 * Room data access for the installed_app table: one batch insert and three reads, each run through
 * CoroutinesRoom.execute and returned as a suspend-style result for the given Continuation. Each
 * read binds its arguments into a pooled RoomSQLiteQuery. It then hands that query to a Callable,
 * which reads the cursor on Room's executor and releases the statement. InstallState is written to
 * the table as text by stateToString and read back by parseState, so the two mappings must stay in
 * step.
 */
package app.database;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.InstalledApp;

import kotlin.coroutines.Continuation;

import app.install.InstallState;

public final class InstalledAppDaoImpl implements InstalledAppDao {
    /**
     * The lookup callables query through this field, so it must be the same database the DAO was
     * built for.
     */
    public final RoomDatabase __db;
    public final InstalledAppInsertionAdapter __insertionAdapterOfInstalledApp;

    public InstalledAppDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // A single insertion adapter is built per DAO and reused for every insertAll call.
        this.__insertionAdapterOfInstalledApp = new InstalledAppInsertionAdapter(this, __db);
    }

    @Override
    public Object insertAll(final InstalledApp[] installedApp, Continuation continuation) {
        // The true flag runs the insert inside a transaction, so a failure partway through the
        // array rolls back the whole batch.
        return CoroutinesRoom.execute(this.__db, true, new InstalledAppInsert(this, installedApp), continuation);
    }

    @Override
    public Object getAllApps(Continuation continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `installed_app`.`pid` AS `pid`, `installed_app`.`state` AS `state`, `installed_app`.`last_state_update` AS `last_state_update`, `installed_app`.`when_installed` AS `when_installed`, `installed_app`.`day_one` AS `day_one`, `installed_app`.`day_seven` AS `day_seven`, `installed_app`.`day_thirty` AS `day_thirty`, `installed_app`.`timestamp` AS `timestamp`, `installed_app`.`launch_count` AS `launch_count`, `installed_app`.`last_used` AS `last_used` FROM installed_app", 0);
        // The false flag runs the read outside a transaction. The cancellation signal lets a
        // cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new AllInstalledAppsLookup(this, acquire), continuation);
    }

    @Override
    public Object findByPid(String str, Continuation continuation) {
        // LIKE matches a pattern, so % and _ in the pid act as wildcards, and SQLite compares
        // ASCII letters case-insensitively.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM installed_app WHERE pid LIKE ?", 1);
        if (str == null) {
            // In SQL, `pid LIKE NULL` is never true, so a null pid yields no row.
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new InstalledAppByPidLookup(this, acquire), continuation);
    }

    @Override
    public Object findByPidAndState(String str, InstallState installState, Continuation continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM installed_app WHERE pid LIKE ? AND state LIKE ?", 2);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        if (installState == null) {
            acquire.bindNull(2);
        } else {
            // The state is bound as its text name, the same form parseState reverses when reading.
            acquire.bindString(2, stateToString(installState));
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new InstalledAppLookup(this, acquire), continuation);
    }

    public final String stateToString(InstallState state) {
        if (state == null) {
            return null;
        }
        switch (state) {
            case INSTALLED:
                return "INSTALLED";
            case UNKNOWN:
                return "UNKNOWN";
            case REMOVED:
                return "REMOVED";
            default:
                // Any enum constant not listed here throws instead of being written as text.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + state);
        }
    }

    public static InstallState parseState(InstalledAppDaoImpl installedAppDaoImpl, String str) {
        // Calling getClass forces a NullPointerException when the DAO argument is null.
        installedAppDaoImpl.getClass();
        if (str == null) {
            return null;
        }
        // The value 65535 marks "no match". It stays that way unless a hash check and its equals
        // check both succeed.
        char c = 65535;
        int hashCode = str.hashCode();
        // Each hash constant is paired with the literal its equals call confirms. The hash picks a
        // candidate cheaply, and equals guards against different strings that share a hash.
        if (hashCode != -1479325862) {
            if (hashCode != 433141802) {
                if (hashCode == 1809818688 && str.equals("REMOVED")) {
                    c = 2;
                }
            } else if (str.equals("UNKNOWN")) {
                c = 1;
            }
        } else if (str.equals("INSTALLED")) {
            c = 0;
        }
        if (c == 0) {
            return InstallState.INSTALLED;
        }
        if (c == 1) {
            return InstallState.UNKNOWN;
        }
        if (c == 2) {
            return InstallState.REMOVED;
        }
        // Unrecognised text throws, including case variants such as "installed".
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
    }
}
