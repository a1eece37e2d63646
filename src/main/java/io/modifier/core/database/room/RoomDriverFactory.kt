/*
 * Creates and deletes Room database files kept in either the app cache directory or the standard
 * database directory. Both methods resolve the path the same way, and createRoomDatabase appends
 * ".db", so deleting that database needs the suffixed name and the same isCache flag.
 */
package io.modifier.core.database.room

import android.content.Context

import androidx.room3.Room
import androidx.room3.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver

import java.io.File

import kotlinx.coroutines.Dispatchers

class RoomDriverFactory(
    val context: Context
) {
    inline fun <reified T : RoomDatabase> createBuilder(
        name: String,
        isCache: Boolean = false
    ): RoomDatabase.Builder<T>{
        val appContext: Context =  context.applicationContext
        val dbFile: File = if (isCache) {
            File(appContext.cacheDir, name)
        } else {
            appContext.getDatabasePath(name)
        }
        return Room.databaseBuilder<T>(
            context = appContext,
            name = dbFile.absolutePath
        )
    }

    fun deleteDatabase(name: String, isCache: Boolean){
        val appContext: Context =  context.applicationContext
        val dbFile: File = if (isCache) {
            File(appContext.cacheDir, name)
        } else {
            appContext.getDatabasePath(name)
        }

        if (dbFile.exists()) {
            dbFile.delete()
        }
        // SQLite's write-ahead log, shared-memory and rollback journal side files are removed even
        // when the main file is absent, so none are left beside a later database of that name.
        File(dbFile.path + "-wal").delete()
        File(dbFile.path + "-shm").delete()
        File(dbFile.path + "-journal").delete()
    }
}

inline fun<reified T: RoomDatabase> RoomDriverFactory.createRoomDatabase(
    name: String,
    block: RoomDatabase.Builder<T>.() -> Unit,
): T = createBuilder<T>("$name.db")
    .apply(block)
    .fallbackToDestructiveMigration(dropAllTables = true)
    .setDriver(BundledSQLiteDriver())
    .setQueryCoroutineContext(Dispatchers.IO)
    .build()
