/*
 * Builds one shared Room database for the process and hands out the installed-app and
 * changed-package DAOs.
 */
package com.brinetia.timetracking.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.install.db.ChangedPackagesDao
import app.install.db.InstalledAppDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getInstalledAppDao(): InstalledAppDao

    abstract fun getChangedPackagesDao(): ChangedPackagesDao

    companion object {
        /**
         * Volatile makes an instance built inside the lock visible to threads that read it without
         * locking.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase = instance ?: synchronized(this) {
            // The second null check under the lock stops two threads that both saw null from
            // building two databases; destructive fallback drops stored data when the schema
            // changes without a migration.
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "timetracking-app-database")
                .fallbackToDestructiveMigration()
                .enableMultiInstanceInvalidation()
                .build()
                .also { instance = it }
        }
    }
}
