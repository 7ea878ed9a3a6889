/*
 * Declares the Room data access contract for the installed_app table, covering insertion, a full
 * read, and single-row lookups by pid alone or by pid together with install state.
 */
package app.install.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.install.InstallState
import com.brinetia.timetracking.model.models.install.InstalledApp

@Dao
interface InstalledAppDao {
    /**
     * On a key conflict, the stored row is overwritten by the incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg installedApp: InstalledApp)

    @Query("SELECT * FROM installed_app")
    suspend fun getAll(): List<InstalledApp>

    /**
     * With LIKE, any % or _ characters in pid act as wildcards.
     */
    @Query("SELECT * FROM installed_app WHERE pid LIKE :pid")
    suspend fun findByPid(pid: String): InstalledApp?

    @Query("SELECT * FROM installed_app WHERE pid LIKE :pid AND state LIKE :state")
    suspend fun findByPidAndState(pid: String, state: InstallState): InstalledApp?
}
