/*
 * Inserts a batch of InstalledApp rows through the DAO's insertion adapter in one transaction, and
 * returns Unit as the Callable result.
 */
package app.install.db;

import com.brinetia.timetracking.model.models.install.InstalledApp;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InstalledAppInsertCallable implements Callable {
    public final InstalledApp[] apps;
    public final RoomInstalledAppDao dao;

    public InstalledAppInsertCallable(RoomInstalledAppDao roomInstalledAppDao, InstalledApp[] installedAppArr) {
        this.dao = roomInstalledAppDao;
        this.apps = installedAppArr;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.apps);
            // This runs only if every row was inserted. An exception skips it, and endTransaction
            // then rolls the batch back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
