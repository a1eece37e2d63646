/*
 * Caches users' last-online timestamps by id in an in-memory LRU store and fills misses with one
 * batched HTTP request. gets splits the keys into hits and misses. fromNetWorkByIds fetches the
 * misses while tracking in-flight ids in a shared set, and writes each fetched value back through
 * update. The disk methods all fall through to the same memory store. formatOnlineDes turns a
 * stored value into a relative activity label.
 */
package com.dorrenex.chat.data.process.cache

import co.touchlab.stately.collections.ConcurrentMutableSet
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.shared.nowChainTimestamp
import com.mayakapps.kache.InMemoryKache
import com.mayakapps.kache.KacheStrategy
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.koin.core.component.KoinComponent

object OnlineStatusCache : TripleCache<String, Long>,
    ISource by baseSourceImpl(),
    IRepository by baseRepositoryImpl(),
    KoinComponent {

    /**
     * Entries expire one minute after being written, so a status is refetched at most that long
     * after it was cached.
     */
    private val lastOnlineMsCacheMem = InMemoryKache<String, Long>(5L * 1024 * 1024) {
        strategy = KacheStrategy.LRU
        expireAfterWriteDuration = 1.minutes
    }
    /**
     * Holds ids with a request in flight; a concurrent caller skips them and gets no entry for
     * them instead of sending a duplicate request.
     */
    private val requestingSet = ConcurrentMutableSet<String>()
    // 根据ids获取在线状态
    private suspend fun fromNetWorkByIds(ids: Array<out String>): Map<String, Long> {
        return ids.toList().filter { !requestingSet.contains(it) }.apply {
            if (isEmpty()) return emptyMap()
            requestingSet.addAll(this)
        }.let { list ->
            list.runCatching {
                DorrenexHttp.apiResource.onlineStatus(this)
            }.onFailure {
                requestingSet.removeAll(list)
            }.getOrThrow().also {
                requestingSet.removeAll(list)
            }
        }.onEach {
            update(it.key, it.value)
        }
    }

    override suspend fun gets(keys: List<String>, isNeedNetWork: Boolean): Map<String, Long> {
        if (keys.isEmpty()) return emptyMap()
        val result = mutableMapOf<String, Long>()
        val needFetchKeys = mutableSetOf<String>()
        // Example: if a is cached and b is not, result gets a and needFetchKeys gets b; repeated
        // missing keys collapse into one entry in the set.
        keys.forEach {
            lastOnlineMsCacheMem.get(it)?.let { value ->
                result[it] = value
            } ?: run {
                needFetchKeys += it
            }
        }
        if (needFetchKeys.isEmpty() || !isNeedNetWork) return result
        result.putAll(fromNetWorkByIds(needFetchKeys.toTypedArray()))
        return result
    }

    override suspend fun get(key: String): Long? {
        return gets(listOf(key))[key]
    }

    override suspend fun fromMemory(key: String): Long? {
        return lastOnlineMsCacheMem.get(key)
    }

    override suspend fun updateMemory(key: String, value: Long) {
        lastOnlineMsCacheMem.put(key, value)
    }

    /**
     * There is no separate disk layer: disk reads and writes go to the same memory store.
     */
    override suspend fun fromDiskCache(key: String): Long? {
        return fromMemory(key)
    }

    override suspend fun toDiskCache(key: String, value: Long) {
        updateMemory(key, value)
    }

    override suspend fun fromMemoryDisk(key: String): Long? {
        return fromMemory(key)
    }

    override suspend fun fromNetwork(key: String): Long? {
        return fromNetWorkByIds(arrayOf(key))[key]
    }

    override suspend fun update(key: String, value: Long) {
        updateMemory(key, value)
    }

    override suspend fun removeFromMemory(key: String): Long? {
        return lastOnlineMsCacheMem.remove(key)
    }

    override suspend fun clearMemory() {
        lastOnlineMsCacheMem.evictAll()
    }

    fun formatOnlineDes(lastOnlineMs: Long?): String {
        if (lastOnlineMs == null) return "-"
        // Any negative value counts as online, not only -1; zero yields an empty label.
        if (lastOnlineMs < 0) { // -1在线
            return "在线"
        }
        if (lastOnlineMs == 0L) return ""
        val elapsed = (nowChainTimestamp() - lastOnlineMs).toDuration(DurationUnit.MILLISECONDS)
        val des = elapsed.toComponents { days, hours, minutes, _, _ ->
            when {
                days > 365 -> "${days / 365}年前"
                days > 30 -> "${days / 30}个月前"
                days > 7 -> "${days / 7}周前"
                days > 0 -> "${days}天前"
                hours > 0 -> "${hours}小时前"
                minutes > 0 -> "${minutes}分钟前"
                else -> "刚刚"
            }
        }
        return "${des}活跃"
    }
}
