/*
 * Inserts a batch of ChangedPackages rows through the DAO's insertion adapter in one database
 * transaction, and returns Unit as the Callable result.
 */
package app.install.db;

import com.brinetia.timetracking.model.models.install.ChangedPackages;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ChangedPackagesInsertCallable implements Callable {
    public final ChangedPackages[] packages;
    public final ChangedPackagesDao_Impl dao;

    public ChangedPackagesInsertCallable(ChangedPackagesDao_Impl changedPackagesDao_Impl, ChangedPackages[] changedPackagesArr) {
        this.dao = changedPackagesDao_Impl;
        this.packages = changedPackagesArr;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.insert(this.packages);
            // The transaction is marked successful only after every row is inserted. If insert
            // throws, endTransaction in the finally block rolls back the whole batch.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
