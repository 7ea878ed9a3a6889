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
            // Only the first row is mapped. With no rows, the result is null.
            if (query.moveToFirst()) {
                // A NULL pid becomes a null pid. The state text goes through stateFromString
                // without a null check.
                InstalledApp row = new InstalledApp(query.isNull(pidIndex) ? null : query.getString(pidIndex), RoomInstalledAppDao.stateFromString(query.getString(stateIndex)));
                row.setLastStateUpdate(query.getLong(lastStateUpdateIndex));
                row.setWhenInstalled(query.getLong(whenInstalledIndex));
                row.setDayOne(query.getLong(dayOneIndex));
                row.setDaySeven(query.getLong(daySevenIndex));
                row.setDayThirty(query.getLong(dayThirtyIndex));
                row.setTimestamp(query.getLong(timestampIndex));
                row.setLaunchCount(query.getInt(launchCountIndex));
                row.setLastUsed(query.getLong(lastUsedIndex));
                installedApp = row;
            }
            return installedApp;
        } finally {
            query.close();
            // Releases the statement to Room, so each instance must be called at most once.
            this.statement.release();
        }
    }
}
