/*
 * Maps a ChangedPackages object onto the three placeholders of an insert-or-replace statement for
 * the changed_packages table. The package list is stored as a single string produced by
 * StringListConverter.
 */
package app.install.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinetia.timetracking.database.AppDatabase;
import com.brinetia.timetracking.model.models.install.ChangedPackages;

import converter.StringListConverter;

public final class ChangedPackagesInsertionAdapter extends EntityInsertionAdapter {
    public ChangedPackagesInsertionAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ChangedPackages changedPackages = (ChangedPackages) obj;
        // Placeholder indexes start at 1 and follow the column order written in createQuery.
        supportSQLiteStatement.bindLong(1, changedPackages.getSequenceNumber());
        String packagesJson = StringListConverter.fromList(changedPackages.getChangedPackages());
        // The converter can return null, so the column is bound as SQL NULL instead of binding a
        // null string.
        if (packagesJson == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, packagesJson);
        }
        supportSQLiteStatement.bindLong(3, changedPackages.getRequestTime());
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint replaces the existing row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `changed_packages` (`sequence_number`,`changed_packages`,`request_time`) VALUES (?,?,?)";
    }
}
