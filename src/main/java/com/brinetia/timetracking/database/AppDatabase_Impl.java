/*
 * A concrete Room database for the installed_app and changed_packages tables. It builds the SQLite
 * open helper around a callback object, registers both tables with the invalidation tracker, and
 * lazily creates one DAO of each kind. Static helpers let that callback, which lives in another
 * package, reach the callback list, set the underlying database and start invalidation tracking.
 * clearAllTables empties both tables in a single transaction and then compacts the file.
 */
package com.brinetia.timetracking.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.AppDatabaseOpenCallback;
import app.install.db.ChangedPackagesDao;
import app.install.db.ChangedPackagesDao_Impl;
import app.install.db.InstalledAppDao;
import app.install.db.RoomInstalledAppDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * This is volatile so that the unlocked first check in getInstalledAppDao sees a fully built
     * instance.
     */
    public volatile RoomInstalledAppDao installedAppDao;

    /**
     * This is volatile for the same reason as installedAppDao, and it is read without the lock in
     * getChangedPackagesDao.
     */
    public volatile ChangedPackagesDao_Impl changedPackagesDao;

    // Accessor for the open callback, which lives in another package
    public static List callbacks(AppDatabase_Impl database) {
        // Exposes Room's protected callback list to code outside this class.
        return database.mCallbacks;
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, since the deletes, checkpoint and VACUUM all
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            writableDatabase.execSQL("DELETE FROM `installed_app`");
            writableDatabase.execSQL("DELETE FROM `changed_packages`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether it succeeded or not, to copy write-ahead
            // log content back into the main database file.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // The tracker watches only these two table names. The empty maps mean there are no shadow
        // tables or views to follow.
        return new InvalidationTracker(this, shadowTables, viewTables, "installed_app", "changed_packages");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The callback receives this database so it can use the static helpers in this class
        // during open.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(databaseConfiguration, new AppDatabaseOpenCallback(this), "1cb52c50808e4284382f253895f61702", "c7a357790fcb3a0141caede440f64800");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                .name(databaseConfiguration.name).callback(openHelperCallback).build();
        // The factory from the configuration builds the real helper, using the file name and
        // callback set here.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // No automatic migrations are declared, so only migrations supplied elsewhere apply.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        // Neither DAO needs a type converter supplied at build time.
        typeConverters.put(InstalledAppDao.class, Collections.emptyList());
        typeConverters.put(ChangedPackagesDao.class, Collections.emptyList());
        return typeConverters;
    }

    public static void setDatabase(AppDatabase_Impl database, SupportSQLiteDatabase sqliteDatabase) {
        // Sets Room's protected database field, which later queries run against.
        database.mDatabase = sqliteDatabase;
    }

    public static void initInvalidationTracker(AppDatabase_Impl database, SupportSQLiteDatabase sqliteDatabase) {
        database.internalInitInvalidationTracker(sqliteDatabase);
    }

    @Override
    public final InstalledAppDao getInstalledAppDao() {
        RoomInstalledAppDao roomInstalledAppDao;
        // Uses double-checked locking: a fast path without the lock, then a recheck under the
        // lock, so only one DAO instance is ever created.
        if (this.installedAppDao != null) {
            return this.installedAppDao;
        }
        synchronized (this) {
            if (this.installedAppDao == null) {
                this.installedAppDao = new RoomInstalledAppDao(this);
            }
            roomInstalledAppDao = this.installedAppDao;
        }
        return roomInstalledAppDao;
    }

    @Override
    public final ChangedPackagesDao getChangedPackagesDao() {
        ChangedPackagesDao_Impl changedPackagesDao_Impl;
        // Uses the same double-checked creation as getInstalledAppDao, and locks on this same
        // object.
        if (this.changedPackagesDao != null) {
            return this.changedPackagesDao;
        }
        synchronized (this) {
            if (this.changedPackagesDao == null) {
                this.changedPackagesDao = new ChangedPackagesDao_Impl(this);
            }
            changedPackagesDao_Impl = this.changedPackagesDao;
        }
        return changedPackagesDao_Impl;
    }
}
