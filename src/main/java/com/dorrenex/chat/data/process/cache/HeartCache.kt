/*
 * Keeps a per-account, in-memory cache of boolean heart statuses keyed by string id, backed by a
 * network lookup. Entries are keyed by the account session together with the id, so statuses for
 * different sessions never mix. Reads go through gets, which serves cached hits and, when allowed,
 * fetches every miss in one request and writes the results back. The "disk" methods share the same
 * memory map, so there is no second tier, and nothing survives a restart.
 */
package com.dorrenex.chat.data.process.cache

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.mayakapps.kache.InMemoryKache
import com.mayakapps.kache.KacheStrategy
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

object HeartCache : TripleCache<String, Boolean>, ISource by baseSourceImpl(), IRepository by baseRepositoryImpl(), KoinComponent {
    /**
     * LRU eviction plus a one-minute write expiry means a status is refetched at most a minute
     * after it was last stored.
     */
    internal val heartCacheMem = InMemoryKache<Pair<AccountSession, String>, Boolean>(
        maxSize = 5L * 1024 * 1024  // 5MB
    ) {
        strategy = KacheStrategy.LRU
        expireAfterWriteDuration = 1.toDuration(DurationUnit.MINUTES)
    }

    /**
     * Runs the request in the account's context. Ids missing from the response count as false and
     * are cached too, so [a, b] answered with {a: true} gives {a: true, b: false}.
     */
    private suspend fun fromNetWorkByIds(account: AccountSession, uids: Array<out String>): Map<String, Boolean> = withContext(account) {
        val map = DorrenexHttp.apiResource.heartStatus(uids.toList())
        mutableMapOf<String, Boolean>().apply {
            uids.forEach { id ->
                this[id] = map[id] ?: false
            }
        }.also { map ->
            map.forEach { (id, status) ->
                heartCacheMem.put(account to id, status)
            }
        }
    }

    override suspend fun gets(
        keys: List<String>,
        isNeedNetWork: Boolean
    ): Map<String, Boolean> {
        if (keys.isEmpty()) return emptyMap()
        val account = accountForOperation() ?: return emptyMap()
        val result = mutableMapOf<String, Boolean>()
        // A set, so a key repeated in the input is fetched only once.
        val unCacheIds = mutableSetOf<String>()
        keys.forEach {
            val status = heartCacheMem.get(account to it)
            if (status != null) {
                result[it] = status
            } else {
                unCacheIds.add(it)
            }
        }
        // Without network, misses are simply left out of the result map.
        if (unCacheIds.isNotEmpty() && isNeedNetWork) {
            result.putAll(fromNetWorkByIds(account, unCacheIds.toTypedArray()))
        }
        return result
    }

    override suspend fun get(key: String): Boolean? {
        // Always allows the network, so a miss is fetched rather than returning null.
        return gets(listOf(key), true)[key]
    }

    override suspend fun fromMemory(key: String): Boolean? {
        val account = accountForOperation() ?: return null

        return heartCacheMem.get(account to key)
    }

    override suspend fun updateMemory(key: String, value: Boolean) {
        val account = accountForOperation() ?: return

        heartCacheMem.put(account to key, value)
    }

    override suspend fun fromDiskCache(key: String): Boolean? {
        return fromMemory(key)
    }

    override suspend fun toDiskCache(key: String, value: Boolean) {
        updateMemory(key , value)
    }

    override suspend fun fromMemoryDisk(key: String): Boolean? {
        return fromMemory(key)
    }

    override suspend fun fromNetwork(key: String): Boolean? {
        val account = accountForOperation() ?: return null

        // Skips the cache lookup but still refreshes the cached entry.
        return fromNetWorkByIds(account, arrayOf(key))[key]
    }

    override suspend fun update(key: String, value: Boolean) {
        updateMemory(key, value)
    }

    override suspend fun removeFromMemory(key: String): Boolean? {
        val account = accountForOperation() ?: return null

        return heartCacheMem.remove(account to key)
    }

    override suspend fun clearMemory() {
        // Evicts entries for every account, not just the current one.
        heartCacheMem.evictAll()
    }
}
