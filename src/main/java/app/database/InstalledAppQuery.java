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
            // Columns are looked up by name, so select order does not matter; a missing column
            // throws.
            int pidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pid");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            // Index variable names follow the entity fields, not the column names they look up.
            int lastIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_state_update");
            int installedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "when_installed");
            int sessionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day_one");
            int usageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day_seven");
            int seenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "day_thirty");
            int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int scoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "launch_count");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_used");
            // Only the first row is read; further matches are ignored.
            if (cursor.moveToFirst()) {
                String pid = null;
                if (!cursor.isNull(pidIndex)) {
                    pid = cursor.getString(pidIndex);
                }
                // A null state column is passed to the parser as null.
                InstallState state = InstalledAppDaoImpl.parseState(dao, cursor.getString(stateIndex));
                InstalledApp app = new InstalledApp(pid, state);
                // last_state_update fills createdAt, matching the order the insertion adapter
                // binds.
                app.lastStateUpdate = cursor.getLong(lastIndex);
                app.whenInstalled = cursor.getLong(installedIndex);
                app.dayOne = cursor.getLong(sessionIndex);
                app.daySeven = cursor.getLong(usageIndex);
                app.dayThirty = cursor.getLong(seenIndex);
                app.timestamp = cursor.getLong(updatedIndex);
                // launch_count is read as an int into score.
                app.launchCount = cursor.getInt(scoreIndex);
                // last_used fills usageCount, the reverse naming of what the column suggests.
                app.lastUsed = cursor.getLong(countIndex);
                return app;
            }
            return null;
        } finally {
            // Cursor and query are always released, even on an exception.
            cursor.close();
            query.release();
        }
    }

}
