/*
 * Tells Room how to write a ChangedPackages row. The insert replaces any conflicting row, and the
 * package list is stored as one JSON string.
 */
package app.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.brinetia.timetracking.model.models.install.ChangedPackages

class ChangedPackagesInsertAdapter(db: RoomDatabase) : EntityInsertionAdapter<ChangedPackages>(db) {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `changed_packages` (`sequence_number`,`changed_packages`,`request_time`) VALUES (?,?,?)"

    public override fun bind(stmt: SupportSQLiteStatement, entity: ChangedPackages) {
        // Placeholder indexes are 1-based and follow the column order in createQuery.
        stmt.bindLong(1, entity.sequenceNumber.toLong())
        when (val _tmp: String? = Gson().toJson(entity.changedPackages)) {
            null -> stmt.bindNull(2)
            else -> stmt.bindString(2, _tmp)
        }

        stmt.bindLong(3, entity.requestTime)
    }
}
