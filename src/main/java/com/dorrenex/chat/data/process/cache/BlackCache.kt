/*
 * Keeps per-account blacklist flags for user ids in memory, keyed by the current account session
 * paired with the id, and fills gaps from the network. gets reads memory first, gathers misses,
 * and can fetch them in one request; each fetched flag is also written back to memory. When
 * accountForOperation gives null, reads return null or an empty map and writes do nothing. The
 * disk-named methods all route to the memory cache.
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

/**
 * <p>
 * 黑名单缓存
 * </p>
 */
object BlackCache : TripleCache<String, Boolean>, ISource by baseSourceImpl(), IRepository by baseRepositoryImpl(),
    KoinComponent {

    /**
     * Pairing the account with the id keeps one account's flags from answering for another, and
     * entries expire two minutes after they are written.
     */
    internal val blackCacheMem = InMemoryKache<Pair<AccountSession, String>, Boolean>(5L * 1024 * 1024) {
        strategy = KacheStrategy.LRU
        // 设置缓存过期策略
        expireAfterWriteDuration = 2.toDuration(DurationUnit.MINUTES)
    }

    // 从网络拉取黑名单状态并写入内存缓存
    private suspend fun fromNetWorkByIds(account: AccountSession, uids: Array<String>) = withContext(ioDispatcher) {
        // The response holds the blacklisted ids, so any requested id not in it is stored as
        // false: for uids [a, b] and resp [b], the result is {a=false, b=true}.
        val resp = DorrenexHttp.apiResource.blackStatus(uids.toList())
        uids.associateWith {
            resp.contains(it)
        }.onEach {
            blackCacheMem.put(account to it.key, it.value)
        }
    }

    override suspend fun gets(keys: List<String>, isNeedNetWork: Boolean): Map<String, Boolean> {
        if (keys.isEmpty()) return emptyMap()
        val account = accountForOperation() ?: return emptyMap()

        return buildMap {
            // The linked set drops duplicate keys so each miss is requested once, in order.
            val noObtainList = linkedSetOf<String>()
            keys.forEach { key ->
                val isBlack = blackCacheMem.get(account to key)
                if (isBlack != null) {
                    put(key, isBlack)
                } else {
                    noObtainList.add(key)
                }
            }
            // Without network, misses are simply left out of the returned map.
            if (noObtainList.isNotEmpty() && isNeedNetWork) {
                putAll(fromNetWorkByIds(account, noObtainList.toTypedArray()))
            }
        }
    }

    override suspend fun get(key: String): Boolean? {
        val result = gets(listOf(key), true)
        // Null here only means no current account, because the network fills every missing key.
        return result[key]
    }

    override suspend fun fromMemory(key: String): Boolean? {
        val account = accountForOperation() ?: return null
        return blackCacheMem.getIfAvailable(account to key)
    }

    override suspend fun fromDiskCache(key: String): Boolean? {
        return fromMemory(key)
    }

    override suspend fun fromMemoryDisk(key: String): Boolean? {
        return fromMemory(key)
    }

    override suspend fun fromNetwork(key: String): Boolean? {
        val account = accountForOperation() ?: return null
        return fromNetWorkByIds(account, arrayOf(key))[key]
    }

    override suspend fun update(key: String, value: Boolean) {
        updateMemory(key, value)
    }

    override suspend fun updateMemory(key: String, value: Boolean) {
        val account = accountForOperation() ?: return
        blackCacheMem.put(account to key, value)
    }

    override suspend fun toDiskCache(key: String, value: Boolean) {
        updateMemory(key, value)
    }

    override suspend fun removeFromMemory(key: String): Boolean? {
        val account = accountForOperation() ?: return null
        return blackCacheMem.remove(account to key)
    }

    override suspend fun clearMemory() {
        // Clears entries for every account, not just the current one.
        blackCacheMem.evictAll()
    }
}
