/*
 * Hands out one DorreNexDatabase per account, creating it on first request and caching it by
 * phone. The suspend get resolves the current account and passes it to the locked get, which
 * returns the cached instance or builds a bundled-SQLite database with the 1→2 migration
 * registered.
 */
package com.dorrenex.chat.data.local.db

import androidx.room3.Room
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import co.touchlab.stately.collections.ConcurrentMutableMap
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.accountForOperation
import io.modifier.core.database.room.getRoomDriverFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent

object RoomDb: KoinComponent {

    /** One database per account, keyed by the account's phone. */
    private val dbMap = ConcurrentMutableMap<String, DorreNexDatabase>()

    suspend fun get(): DorreNexDatabase {

        // With no current account it throws CancellationException, so the calling coroutine ends
        // as cancelled rather than failed.
        val account = accountForOperation()
            ?: throw CancellationException("登录会话已结束")

        return get(account)
    }

    internal fun get(account: AccountSession): DorreNexDatabase = lock.withLock {

        dbMap[account.phone] ?: run {
            val context = getRoomDriverFactory().context.applicationContext
            // For phone 123 the file is dorrenex_123.db in the app's database directory, keeping
            // each account's data separate.
            val dbFile = context.getDatabasePath("dorrenex_${account.phone}.db")
            Room.databaseBuilder<DorreNexDatabase>(
                context = context,
                name = dbFile.absolutePath
            )
                .addMigrations(Migration1_2())
                .fallbackToDestructiveMigration(true)
                .setDriver(BundledSQLiteDriver())
                .setQueryCoroutineContext(Dispatchers.IO)
                .build()
                .also { dbMap[account.phone] = it }
        }
    }

    /**
     * Guards the check-then-build step so concurrent callers get one database per phone.
     */
    private val lock = ReentrantLock()
}
