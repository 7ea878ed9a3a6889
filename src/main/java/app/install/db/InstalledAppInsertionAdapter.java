/*
 * Binds the ten fields of an InstalledApp to the placeholders of an insert-or-replace statement on
 * the installed_app table. The state is turned into text with RoomInstalledAppDao.stateToString.
 */
package app.install.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinetia.timetracking.database.AppDatabase;
import com.brinetia.timetracking.model.models.install.InstalledApp;

public final class InstalledAppInsertionAdapter extends EntityInsertionAdapter {
    public final RoomInstalledAppDao dao;

    public InstalledAppInsertionAdapter(RoomInstalledAppDao roomInstalledAppDao, AppDatabase appDatabase) {
        super(appDatabase);
        this.dao = roomInstalledAppDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object value) {
        InstalledApp installedApp = (InstalledApp) value;
        // pid and state are bound as SQL NULL when absent. Every later column is always bound as a
        // long.
        if (installedApp.getPid() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, installedApp.getPid());
        }
        if (installedApp.getState() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            // The state is written as the text produced by stateToString, and the readers turn
            // that text back with stateFromString.
            supportSQLiteStatement.bindString(2, RoomInstalledAppDao.stateToString(installedApp.getState()));
        }
        supportSQLiteStatement.bindLong(3, installedApp.getLastStateUpdate());
        supportSQLiteStatement.bindLong(4, installedApp.getWhenInstalled());
        supportSQLiteStatement.bindLong(5, installedApp.getDayOne());
        supportSQLiteStatement.bindLong(6, installedApp.getDaySeven());
        supportSQLiteStatement.bindLong(7, installedApp.getDayThirty());
        supportSQLiteStatement.bindLong(8, installedApp.getTimestamp());
        // The launch count is cast to long because the statement binds integers only through
        // bindLong.
        supportSQLiteStatement.bindLong(9, (long) installedApp.getLaunchCount());
        supportSQLiteStatement.bindLong(10, installedApp.getLastUsed());
    }

    @Override
    public final String createQuery() {
        // The column list must stay in the same order as bind indexes 1 to 10 above. Otherwise
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `installed_app` (`pid`,`state`,`last_state_update`,`when_installed`,`day_one`,`day_seven`,`day_thirty`,`timestamp`,`launch_count`,`last_used`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
