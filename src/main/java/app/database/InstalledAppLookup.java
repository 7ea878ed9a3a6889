/*
 * Callable that runs a prepared installed_app query against the DAO's database and maps only the
 * first cursor row to an InstalledApp. It returns null when the query matches nothing. The finally
 * block always closes the cursor and releases the statement, so each instance can be called only
 * once.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.InstalledApp;

import java.util.concurrent.Callable;

public final class InstalledAppLookup implements Callable {
    public final InstalledAppDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public InstalledAppLookup(InstalledAppDaoImpl installedAppDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = installedAppDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public Object call() {
        InstalledApp installedApp;
        // The false flag asks for no copy of the cursor, and the null means the query runs without
        // a cancellation signal.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Each index lookup throws if the query's result lacks that column. This works with
            // the SELECT * queries because every listed column is in the table.
            int pidIndex = CursorUtil.getColumnIndexOrThrow(query, "pid");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(query, "state");
            int lastStateUpdateIndex = CursorUtil.getColumnIndexOrThrow(query, "last_state_update");
            int whenInstalledIndex = CursorUtil.getColumnIndexOrThrow(query, "when_installed");
            int dayOneIndex = CursorUtil.getColumnIndexOrThrow(query, "day_one");
            int daySevenIndex = CursorUtil.getColumnIndexOrThrow(query, "day_seven");
            int dayThirtyIndex = CursorUtil.getColumnIndexOrThrow(query, "day_thirty");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int launchCountIndex = CursorUtil.getColumnIndexOrThrow(query, "launch_count");
            int lastUsedIndex = CursorUtil.getColumnIndexOrThrow(query, "last_used");
            // A LIKE pattern can match several rows, but any row after the first is ignored.
            if (query.moveToFirst()) {
                // The pid is null-checked before reading. The state text goes through parseState,
                // which throws on unknown values; the finally block still runs in that case.
                InstalledApp row = new InstalledApp(query.isNull(pidIndex) ? null : query.getString(pidIndex), InstalledAppDaoImpl.parseState(this.dao, query.getString(stateIndex)));
                row.lastStateUpdate = query.getLong(lastStateUpdateIndex);
                row.whenInstalled = query.getLong(whenInstalledIndex);
                row.dayOne = query.getLong(dayOneIndex);
                row.daySeven = query.getLong(daySevenIndex);
                row.dayThirty = query.getLong(dayThirtyIndex);
                row.timestamp = query.getLong(timestampIndex);
                // launch_count is read as an int, while every other numeric column is read as a
                // long.
                row.launchCount = query.getInt(launchCountIndex);
                row.lastUsed = query.getLong(lastUsedIndex);
                installedApp = row;
            } else {
                installedApp = null;
            }
            return installedApp;
        } finally {
            query.close();
            // Releasing the statement returns it to Room's pool, so it must not be used after this
            // point.
            this.statement.release();
        }
    }
}
