/*
 * Builds the Room database lazily and only once, rechecking AppDatabase.instance inside the lock
 * so concurrent callers share one instance.
 */
package app.database

import android.content.Context
import androidx.room.Room
import com.brinetia.timetracking.database.AppDatabase
import provider.DatabaseProvider

class AppDatabaseProvider : DatabaseProvider() {
    fun getDatabase(context: Context): AppDatabase {
        return AppDatabase.instance ?: synchronized(this) {
            AppDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext, AppDatabase::class.java,
                "timetracking-app-database"
            )
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .build().also { AppDatabase.instance = it }
        }
    }
}
