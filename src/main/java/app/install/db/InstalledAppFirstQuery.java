package app.install.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.InstalledApp;

import java.util.concurrent.Callable;

public final class InstalledAppFirstQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final RoomInstalledAppDao dao;

    public InstalledAppFirstQuery(RoomInstalledAppDao roomInstalledAppDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = roomInstalledAppDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        InstalledApp installedApp = null;
        Cursor query = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Columns are looked up by name, so their order in the SELECT does not matter. A
            // missing column throws before any row is read.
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
            // Only the first row is mapped. With no rows, the result is null.
            if (query.moveToFirst()) {
                // A NULL pid becomes a null pid. The state text goes through stateFromString
                // without a null check.
                InstalledApp installedApp2 = new InstalledApp(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), RoomInstalledAppDao.stateFromString(query.getString(columnIndexOrThrow2)));
                installedApp2.setLastStateUpdate(query.getLong(columnIndexOrThrow3));
                installedApp2.setWhenInstalled(query.getLong(columnIndexOrThrow4));
                installedApp2.setDayOne(query.getLong(columnIndexOrThrow5));
                installedApp2.setDaySeven(query.getLong(columnIndexOrThrow6));
                installedApp2.setDayThirty(query.getLong(columnIndexOrThrow7));
                installedApp2.setTimestamp(query.getLong(columnIndexOrThrow8));
                installedApp2.setLaunchCount(query.getInt(columnIndexOrThrow9));
                installedApp2.setLastUsed(query.getLong(columnIndexOrThrow10));
                installedApp = installedApp2;
            }
            return installedApp;
        } finally {
            query.close();
            // Releases the statement to Room, so each instance must be called at most once.
            this.statement.release();
        }
    }
}
