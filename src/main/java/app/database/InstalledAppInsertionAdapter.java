/*
 * Binds one InstalledApp to the ten placeholders of an INSERT OR REPLACE into installed_app, so
 * inserting an app whose pid is already stored replaces that row.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinetia.timetracking.model.models.install.InstalledApp;
import app.install.InstallState;

public final class InstalledAppInsertionAdapter extends EntityInsertionAdapter {

    public final InstalledAppDaoImpl dao;

    public InstalledAppInsertionAdapter(InstalledAppDaoImpl installedAppDaoImpl, RoomDatabase database) {
        super(database);
        dao = installedAppDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object t) {
        InstalledApp value = (InstalledApp) t;
        String name = value.pid;
        if (name == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, name);
        }
        InstallState state = value.state;
        if (state == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, dao.stateToString(state));
        }
        supportSQLiteStatement.bindLong(3, value.lastStateUpdate);
        supportSQLiteStatement.bindLong(4, value.whenInstalled);
        supportSQLiteStatement.bindLong(5, value.dayOne);
        supportSQLiteStatement.bindLong(6, value.daySeven);
        supportSQLiteStatement.bindLong(7, value.dayThirty);
        supportSQLiteStatement.bindLong(8, value.timestamp);
        // launchCount goes through bindLong like the time fields, so its value is stored as a
        // 64-bit integer.
        supportSQLiteStatement.bindLong(9, value.launchCount);
        supportSQLiteStatement.bindLong(10, value.lastUsed);
    }

    @Override
    public final String createQuery() {
        // Ten columns and ten placeholders: adding a column means changing this list, the
        // placeholders and bind together.
        return "INSERT OR REPLACE INTO `installed_app` (`pid`,`state`,`last_state_update`,`when_installed`,`day_one`,`day_seven`,`day_thirty`,`timestamp`,`launch_count`,`last_used`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

}
