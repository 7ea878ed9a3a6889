/*
 * Runs a prepared query and maps its first row to one InstalledApp, or returns null when the query
 * yields no rows.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.InstalledApp;
import app.install.InstallState;

import java.util.concurrent.Callable;

public final class InstalledAppQuery implements Callable {

    public final InstalledAppDaoImpl dao;
    public final RoomSQLiteQuery query;

    public InstalledAppQuery(InstalledAppDaoImpl installedAppDaoImpl, RoomSQLiteQuery sqliteQuery) {
        dao = installedAppDaoImpl;
        query = sqliteQuery;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Indexes are looked up by column name, so the query may select columns in any order;
            // a missing column makes getColumnIndexOrThrow throw before any row is read.
            int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int lastStateUpdateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_state_update");
            int whenInstalledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "when_installed");
            int dayOneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day_one");
            int daySevenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day_seven");
            int dayThirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day_thirty");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int launchCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launch_count");
            int lastUsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_used");
            // Only the first row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                String pid = null;
                if (!cursor.isNull(pidIndex)) {
                    pid = cursor.getString(pidIndex);
                }
                // The DAO's parseState rebuilds the InstallState from the stored text.
                InstallState state = InstalledAppDaoImpl.parseState(dao, cursor.getString(stateIndex));
                // pid and state go through the constructor; the other eight columns are copied
                // into fields after the object is built.
                InstalledApp app = new InstalledApp(pid, state);
                app.lastStateUpdate = cursor.getLong(lastStateUpdateIndex);
                app.whenInstalled = cursor.getLong(whenInstalledIndex);
                app.dayOne = cursor.getLong(dayOneIndex);
                app.daySeven = cursor.getLong(daySevenIndex);
                app.dayThirty = cursor.getLong(dayThirtyIndex);
                app.timestamp = cursor.getLong(timestampIndex);
                // launch_count is read as an int.
                app.launchCount = cursor.getInt(launchCountIndex);
                app.lastUsed = cursor.getLong(lastUsedIndex);
                return app;
            }
            return null;
        } finally {
            // Runs whether mapping succeeds or throws, so the cursor is always closed and the
            // query released; the same RoomSQLiteQuery must not be run again.
            cursor.close();
            query.release();
        }
    }

}
