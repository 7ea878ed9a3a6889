/*
 * Tells Room how to create, drop, open and check a version 1 schema holding the installed_app and
 * changed_packages tables. Creation writes both tables plus Room's master table, and dropping
 * removes the two app tables. After create, drop and open, each RoomDatabase callback registered
 * on the owning AppDatabase_Impl is notified in list order. onOpen first gives that owner the
 * opened database and its invalidation tracker. onValidateSchema compares the expected layout of
 * each table with what SQLite reports and stops at the first mismatch.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.brinetia.timetracking.database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabaseOpenCallback extends RoomOpenHelper.Delegate {

    public final AppDatabase_Impl appDatabase;

    public AppDatabaseOpenCallback(AppDatabase_Impl appDatabaseImpl) {
        // Passes 1 as the schema version this delegate describes.
        super(1);
        appDatabase = appDatabaseImpl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `installed_app` (`pid` TEXT NOT NULL, `state` TEXT NOT NULL, `last_state_update` INTEGER NOT NULL, `when_installed` INTEGER NOT NULL, `day_one` INTEGER NOT NULL, `day_seven` INTEGER NOT NULL, `day_thirty` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `launch_count` INTEGER NOT NULL, `last_used` INTEGER NOT NULL, PRIMARY KEY(`pid`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `changed_packages` (`sequence_number` INTEGER NOT NULL, `changed_packages` TEXT NOT NULL, `request_time` INTEGER NOT NULL, PRIMARY KEY(`request_time`))");
        // Room's master table keeps this schema's identity hash in row 42; INSERT OR REPLACE keeps
        // that a single row however often the tables are created.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1cb52c50808e4284382f253895f61702')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only the two app tables are dropped; room_master_table stays, and callbacks hear of the
        // destructive migration only after both drops finish.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `installed_app`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `changed_packages`");
        // A null list means no callbacks were registered; the size is read once and the do-while
        // starts only when it is positive, so an empty list is skipped and callbacks run from
        // index 0 upward.
        if (AppDatabase_Impl.callbacks(appDatabase) == null) return;
        int index = 0;
        int size = AppDatabase_Impl.callbacks(appDatabase).size();
        if (size <= 0) return;
        do {
            ((RoomDatabase.Callback) AppDatabase_Impl.callbacks(appDatabase).get(index)).onDestructiveMigration(supportSQLiteDatabase);
            ++index;
        } while (index < size);
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        if (AppDatabase_Impl.callbacks(appDatabase) == null) return;
        int index = 0;
        int size = AppDatabase_Impl.callbacks(appDatabase).size();
        if (size <= 0) return;
        do {
            ((RoomDatabase.Callback) AppDatabase_Impl.callbacks(appDatabase).get(index)).onCreate(supportSQLiteDatabase);
            ++index;
        } while (index < size);
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        // Both the database and the invalidation tracker are set on the owner before any
        // callback's onOpen runs.
        AppDatabase_Impl.setDatabase(appDatabase, database);
        AppDatabase_Impl.initInvalidationTracker(appDatabase, database);
        if (AppDatabase_Impl.callbacks(appDatabase) == null) return;
        int index = 0;
        int size = AppDatabase_Impl.callbacks(appDatabase).size();
        if (size <= 0) return;
        do {
            ((RoomDatabase.Callback) AppDatabase_Impl.callbacks(appDatabase).get(index)).onOpen(database);
            ++index;
        } while (index < size);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase database) {}

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase database) {
        // Room's FTS sync triggers are removed before a migration runs.
        DBUtil.dropFtsSyncTriggers(database);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        // Each expected Column gives name, SQL type, NOT NULL, primary key position and default;
        // pid has position 1 and every other column 0, matching PRIMARY KEY(`pid`) in
        // createAllTables.
        HashMap installedAppColumns = new HashMap<String, TableInfo.Column>(10);
        installedAppColumns.put("pid", new TableInfo.Column("pid", "TEXT", true, 1, (String) null, 1));
        installedAppColumns.put("state", new TableInfo.Column("state", "TEXT", true, 0, (String) null, 1));
        installedAppColumns.put("last_state_update", new TableInfo.Column("last_state_update", "INTEGER", true, 0, (String) null, 1));
        installedAppColumns.put("when_installed", new TableInfo.Column("when_installed", "INTEGER", true, 0, (String) null, 1));
        installedAppColumns.put("day_one", new TableInfo.Column("day_one", "INTEGER", true, 0, (String) null, 1));
        installedAppColumns.put("day_seven", new TableInfo.Column("day_seven", "INTEGER", true, 0, (String) null, 1));
        installedAppColumns.put("day_thirty", new TableInfo.Column("day_thirty", "INTEGER", true, 0, (String) null, 1));
        installedAppColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, (String) null, 1));
        installedAppColumns.put("launch_count", new TableInfo.Column("launch_count", "INTEGER", true, 0, (String) null, 1));
        installedAppColumns.put("last_used", new TableInfo.Column("last_used", "INTEGER", true, 0, (String) null, 1));
        TableInfo tableInfo = new TableInfo(
                "installed_app",
                installedAppColumns,
                new HashSet<TableInfo.ForeignKey>(0),
                new HashSet<TableInfo.Index>(0)
        );
        TableInfo foundInstalledApp = TableInfo.read(database, "installed_app");
        String message;
        // On a mismatch the result carries both the expected and the found description, and
        // changed_packages is not checked at all.
        if (!tableInfo.equals(foundInstalledApp)) {
            message = "installed_app(com.brinetia.timetracking.model.models.install.InstalledApp).\n Expected:\n";
            return new RoomOpenHelper.ValidationResult(false, message + tableInfo + "\n Found:\n" + foundInstalledApp);
        } else {
            HashMap changedColumns = new HashMap<String, TableInfo.Column>(3);
            changedColumns.put("sequence_number", new TableInfo.Column("sequence_number", "INTEGER", true, 0, (String) null, 1));
            changedColumns.put("changed_packages", new TableInfo.Column("changed_packages", "TEXT", true, 0, (String) null, 1));
            // request_time holds primary key position 1, matching PRIMARY KEY(`request_time`), so
            // two rows cannot share a request time.
            changedColumns.put("request_time", new TableInfo.Column("request_time", "INTEGER", true, 1, (String) null, 1));
            TableInfo changedPackagesInfo = new TableInfo(
                    "changed_packages",
                    changedColumns,
                    new HashSet<TableInfo.ForeignKey>(0),
                    new HashSet<TableInfo.Index>(0)
            );
            TableInfo foundChangedPackages = TableInfo.read(database, "changed_packages");
            if (!changedPackagesInfo.equals(foundChangedPackages)) {
                message = "changed_packages(com.brinetia.timetracking.model.models.install.ChangedPackages).\n Expected:\n";
                return new RoomOpenHelper.ValidationResult(false, message + changedPackagesInfo + "\n Found:\n" + foundChangedPackages);
            } else {
                // Reached only when both tables match; success carries a null message.
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }
    }

}
