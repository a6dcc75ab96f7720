/*
 * Room backs one process-wide instance of this database, stored in the file "app_database". The
 * three DAO getters share that instance, and getDatabase creates it on first use.
 */
package com.fensato.easyworkapp.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.AppInfoDao
import app.dao.NavItemDao
import app.dao.StringItemDao
import com.fensato.easyworkapp.module.AppInfoBean
import com.fensato.easyworkapp.module.NavItem
import com.fensato.easyworkapp.module.StringItem

/**
 * The app's Room database (AppDatabase_Impl builds it). The repositories query it on the calling
 * thread, the main thread included.
 */
@Database(entities = [AppInfoBean::class, NavItem::class, StringItem::class], version = 5)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getAppInfoDao(): AppInfoDao

    abstract fun getNavItemDao(): NavItemDao

    abstract fun getStringItemDao(): StringItemDao

    companion object {
        /**
         * Volatile makes a finished instance visible to other threads that skip the lock.
         */
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase? {
            // Double-checked locking: the second null check inside the lock keeps two racing
            // callers from each building a database.
            return instance ?: synchronized(this) {
                // The application context is passed, so the instance does not keep the caller's
                // context. Main-thread queries are allowed, so DAO calls do not throw on the UI
                // thread.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
        }
    }
}
