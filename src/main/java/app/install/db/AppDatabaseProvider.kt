package app.install.db

import android.content.Context
import androidx.room.Room
import app.base.BaseProvider
import com.brinetia.timetracking.database.AppDatabase

class AppDatabaseProvider : BaseProvider() {
    fun getDatabase(context: Context): AppDatabase {
        // Returns the shared instance if one is set; otherwise builds it on the application
        // context and stores it for later calls, checking again under the lock.
        return AppDatabase.getInstance() ?: synchronized(AppDatabase::class.java) {
            AppDatabase.getInstance() ?: Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "timetracking-app-database"
            ).fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .build().apply { AppDatabase.setInstance(this) }
        }
    }
}
