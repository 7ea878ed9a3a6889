package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.InstalledApp;

import java.util.concurrent.Callable;

/**
 * Runs one single-row query on a Room executor and maps it to an InstalledApp, or null when no row
 * matches.
 */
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
        // The false flag asks for an unmaybe-copied cursor; no cancellation signal is passed to
        // this query.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Column lookups throw if the result set lacks any of these names, so the SELECT must
            // keep every column.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "pid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "state");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "last_state_update");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "when_installed");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "day_one");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "day_seven");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "day_thirty");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "launch_count");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "last_used");
            // Only the first row is read; any further matches of the LIKE pattern are ignored.
            if (query.moveToFirst()) {
                // A null pid stays null, while the state text goes through parseState, which
                // throws on an unrecognised value.
                InstalledApp installedApp2 = new InstalledApp(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), InstalledAppDaoImpl.parseState(this.dao, query.getString(columnIndexOrThrow2)));
                installedApp2.c = query.getLong(columnIndexOrThrow3);
                installedApp2.d = query.getLong(columnIndexOrThrow4);
                installedApp2.e = query.getLong(columnIndexOrThrow5);
                installedApp2.f = query.getLong(columnIndexOrThrow6);
                installedApp2.g = query.getLong(columnIndexOrThrow7);
                installedApp2.h = query.getLong(columnIndexOrThrow8);
                installedApp2.i = query.getInt(columnIndexOrThrow9);
                installedApp2.j = query.getLong(columnIndexOrThrow10);
                installedApp = installedApp2;
            } else {
                installedApp = null;
            }
            return installedApp;
        } finally {
            // Closing the cursor and releasing the statement happen even when mapping throws,
            // returning the statement to Room's pool.
            query.close();
            this.statement.release();
        }
    }
}
