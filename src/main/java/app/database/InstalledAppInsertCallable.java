/*
 * Inserts an array of InstalledApp rows through the DAO's insertion adapter inside one transaction
 * and returns Unit when run.
 */
package app.database;

import com.brinetia.timetracking.model.models.install.InstalledApp;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InstalledAppInsertCallable implements Callable {

    public final InstalledAppDaoImpl dao;
    public final InstalledApp[] apps;

    public InstalledAppInsertCallable(InstalledAppDaoImpl installedAppDaoImpl, InstalledApp[] installedApps) {
        dao = installedAppDaoImpl;
        apps = installedApps;
    }

    @Override
    public final Object call() {
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfInstalledApp.insert(apps);
            // Set only after the insert returns, so an exception from insert leaves the
            // transaction unmarked and endTransaction rolls it back.
            dao.__db.setTransactionSuccessful();
            Unit obj = Unit.INSTANCE;
            return obj;
        } finally {
            dao.__db.endTransaction();
        }
    }

}
