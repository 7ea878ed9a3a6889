/*
 * Inserts an array of ChangedPackages through the DAO's insertion adapter inside one transaction
 * and returns Unit when run.
 */
package app.database;

import com.brinetia.timetracking.model.models.install.ChangedPackages;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChangedPackagesInsertCallable implements Callable {

    public final ChangedPackagesDaoImpl dao;
    public final ChangedPackages[] packages;

    public ChangedPackagesInsertCallable(ChangedPackagesDaoImpl changedPackagesDao, ChangedPackages[] changedPackages) {
        dao = changedPackagesDao;
        packages = changedPackages;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(packages);
            // Marked successful only after the insert returns, so if insert throws, endTransaction
            // rolls the transaction back.
            dao.database.setTransactionSuccessful();
            Unit obj = Unit.INSTANCE;
            return obj;
        } finally {
            dao.database.endTransaction();
        }
    }

}
