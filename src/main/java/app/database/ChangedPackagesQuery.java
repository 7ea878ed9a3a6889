/*
 * Runs a prepared query and turns its first row into one ChangedPackages, or returns null when
 * there is no row.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;
import com.brinetia.timetracking.model.models.install.ChangedPackages;

import app.json.StringListTypeToken;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class ChangedPackagesQuery implements Callable {

    public final ChangedPackagesDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ChangedPackagesQuery(ChangedPackagesDaoImpl changedPackagesDao, RoomSQLiteQuery sqliteQuery) {
        dao = changedPackagesDao;
        query = sqliteQuery;
    }

    @Override
    public final Object call() {
        // Columns are read by position, so the query must select the sequence number, the JSON
        // package list and the request time in that order.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            int sequences;
            List changed;
            if (cursor.moveToFirst()) {
                sequences = cursor.getInt(0);
                String changedText = null;
                if (!cursor.isNull(1)) {
                    changedText = cursor.getString(1);
                }
                // Gson reads the text as a list of strings, e.g. ["a","b"] gives a two-element
                // list; a SQL NULL leaves a null string, Gson yields null, and the list becomes
                // empty below.
                changed = (List) new Gson().fromJson(changedText, new StringListTypeToken().getType());
                if (changed == null) {
                    changed = CollectionsKt.emptyList();
                }
                return new ChangedPackages(sequences, changed, cursor.getLong(2));
            }
            return null;
        } finally {
            // Runs even if reading throws; once released, the query must not be run again.
            cursor.close();
            query.release();
        }
    }

}
