/*
 * Defines the Room database for the user, chat and message tables, and hands out one built
 * instance per user identifier, each backed by its own database file named after that identifier.
 * Callers reach the tables through the three DAO properties once getInstance returns.
 */
package com.dorrenex.chat.data.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.data.local.db.chat.ChatDao
import com.dorrenex.chat.data.local.db.chat.ChatEntity
import com.dorrenex.chat.data.local.db.msg.MsgDao
import com.dorrenex.chat.data.local.db.msg.MsgEntity
import com.dorrenex.chat.data.local.db.user.UserDao
import com.dorrenex.chat.data.local.db.user.UserEntity

@Database(
    entities = [UserEntity::class, ChatEntity::class, MsgEntity::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract val userDao: UserDao
    abstract val chatDao: ChatDao
    abstract val msgDao: MsgDao

    companion object {
        // One database per user
        private val dbs = mutableMapOf<String, AppDatabase>()
        /**
         * The default identifier is read from KVHolder.uid on each call. Locking on the companion
         * means concurrent callers with the same identifier share one instance.
         */
        fun getInstance(context: Context, userIdentifier: String = KVHolder.uid): AppDatabase {
            return synchronized(this) {
                dbs.getOrPut(userIdentifier) {
                    // The given migration is registered. For any version step that no registered
                    // migration covers, Room drops and recreates the tables, so the stored rows
                    // are lost.
                    Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "room_db_${userIdentifier}"
                    )
                        .addMigrations(Migration1_2())
                        .fallbackToDestructiveMigration()
                        .build()
                        .also {
                            dbs[userIdentifier] = it
                        }
                }
            }
        }
    }
}
