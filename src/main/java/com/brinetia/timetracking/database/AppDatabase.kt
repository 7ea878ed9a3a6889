package com.brinetia.timetracking.database

import androidx.room.RoomDatabase
import app.database.ChangedPackagesDao
import storage.InstalledAppDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getSessionDao(): InstalledAppDao

    abstract fun getUsageDao(): ChangedPackagesDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
    }
}
