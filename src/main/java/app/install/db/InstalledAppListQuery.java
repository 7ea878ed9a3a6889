/*
 * Runs a prepared Room query and turns every row into an InstalledApp, returning them in cursor
 * order. An empty result gives an empty list.
 */
package app.install.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.InstalledApp;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class InstalledAppListQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final RoomInstalledAppDao dao;

    public InstalledAppListQuery(RoomInstalledAppDao roomInstalledAppDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = roomInstalledAppDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Cursor query = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int count = query.getCount();
            // The cursor's row count presizes the list, so adding rows never needs to grow it.
            ArrayList arrayList = new ArrayList(count);
            while (query.moveToNext()) {
                // Columns are read by fixed positions 0 to 9 in the same order as the
                // installed_app insert. The query must therefore select them in that order. A NULL
                // pid becomes null, while the state text always goes through stateFromString.
                InstalledApp installedApp = new InstalledApp(query.isNull(0) ? null : query.getString(0), RoomInstalledAppDao.stateFromString(query.getString(1)));
                installedApp.setLastStateUpdate(query.getLong(2));
                installedApp.setWhenInstalled(query.getLong(3));
                installedApp.setDayOne(query.getLong(4));
                installedApp.setDaySeven(query.getLong(5));
                installedApp.setDayThirty(query.getLong(6));
                installedApp.setTimestamp(query.getLong(7));
                installedApp.setLaunchCount(query.getInt(8));
                installedApp.setLastUsed(query.getLong(9));
                arrayList.add(installedApp);
            }
            return arrayList;
        } finally {
            query.close();
            this.statement.release();
        }
    }
}
