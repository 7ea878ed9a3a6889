/*
 * Runs a prepared Room query and turns the first result row into a ChangedPackages. It returns
 * null when the cursor has no rows.
 */
package app.install.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.brinetia.timetracking.model.models.install.ChangedPackages;

import converter.StringListConverter;

import java.util.concurrent.Callable;

public final class ChangedPackagesQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final ChangedPackagesDao_Impl dao;

    public ChangedPackagesQuery(ChangedPackagesDao_Impl changedPackagesDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = changedPackagesDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        ChangedPackages changedPackages = null;
        Cursor query = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            if (query.moveToFirst()) {
                // Columns are read by position: 0 is the sequence number, 1 is the list text and 2
                // is the request time. The query must select them in that order, and a NULL list
                // column reaches toList as null.
                changedPackages = new ChangedPackages(query.getInt(0), StringListConverter.toList(query.isNull(1) ? null : query.getString(1)), query.getLong(2));
            }
            return changedPackages;
        } finally {
            // Closing the cursor and releasing the statement happen even if reading fails. Release
            // hands the statement back to Room, so this callable is single-use.
            query.close();
            this.statement.release();
        }
    }
}
