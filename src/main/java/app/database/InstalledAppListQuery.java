/*
 * Runs a prepared query and maps every row to an InstalledApp, returning an empty list, not null,
 * when nothing matches.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.InstalledApp;
import app.install.InstallState;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class InstalledAppListQuery implements Callable {

    public final InstalledAppDaoImpl dao;
    public final RoomSQLiteQuery query;

    public InstalledAppListQuery(InstalledAppDaoImpl installedAppDaoImpl, RoomSQLiteQuery sqliteQuery) {
        dao = installedAppDaoImpl;
        query = sqliteQuery;
    }

    @Override
    public final Object call() {
        // Columns are read by position 0 to 9, so the query must select them in the table's
        // declared order, from pid through last_used.
        Cursor cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // The row count sizes the list up front; the cursor starts before the first row, so
            // moveToNext visits each row once.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String name = null;
                if (!cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
                // The stored state text is turned back into an InstallState by the DAO's
                // parseState.
                InstallState state = InstalledAppDaoImpl.parseState(dao, cursor.getString(1));
                InstalledApp app = new InstalledApp(name, state);
                app.lastStateUpdate = cursor.getLong(2);
                app.whenInstalled = cursor.getLong(3);
                app.dayOne = cursor.getLong(4);
                app.daySeven = cursor.getLong(5);
                app.dayThirty = cursor.getLong(6);
                app.timestamp = cursor.getLong(7);
                app.launchCount = cursor.getInt(8);
                app.lastUsed = cursor.getLong(9);
                list.add(app);
            }
            return list;
        } finally {
            // Runs whether or not mapping throws; after release the query must not be reused.
            cursor.close();
            query.release();
        }
    }

}
