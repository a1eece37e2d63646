/*
 * Process-wide cache of group info keyed by a positive numeric id, following TripleCache's memory,
 * disk and network chain. Only the memory layer holds data: the disk and network steps return
 * null, and toDiskCache and update just write to the LRU. get tries memory, then disk, then
 * network, and copies any hit back into memory. Reads and writes ignore non-positive keys, but
 * removeFromMemory and clearMemory do not check them.
 */
package com.dorrenex.chat.data.process.cache

import androidx.collection.LruCache
import com.dorrenex.chat.data.process.query.GroupInfoTable

object GroupCache : TripleCache<Long, GroupInfoTable> {
    /**
     * Holds at most 256 groups, each counted as one entry, and evicts the least recently used.
     */
    private val caches: LruCache<Long, GroupInfoTable> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LruCache(256)
    }

    override suspend fun fromMemory(key: Long): GroupInfoTable? {
        if (key <= 0L) return null
        return synchronized(caches) {
            caches.get(key)
        }
    }

    override suspend fun updateMemory(key: Long, value: GroupInfoTable) {
        if (key <= 0L) return
        synchronized(caches) {
            caches.put(key, value)
        }
    }

    override suspend fun fromMemoryDisk(key: Long): GroupInfoTable? {
        if (key <= 0L) return null
        val cacheData = fromMemory(key)
        if (cacheData != null) return cacheData
        // On a memory miss the disk hit is copied into memory, so the next lookup for that key
        // stops at memory.
        val diskData = fromDiskCache(key)
        if (diskData != null) {
            updateMemory(key, diskData)
            return diskData
        }
        return null
    }

    override suspend fun fromDiskCache(key: Long): GroupInfoTable? {
        return null
    }

    override suspend fun fromNetwork(key: Long): GroupInfoTable? {
        return null
    }

    override suspend fun clearMemory() {
        synchronized(caches) {
            caches.evictAll()
        }
    }

    override suspend fun removeFromMemory(key: Long): GroupInfoTable? {
        return synchronized(caches) {
            caches.remove(key)
        }
    }

    override suspend fun toDiskCache(key: Long, value: GroupInfoTable) {
        if (key <= 0L) return
        updateMemory(key, value)
    }

    override suspend fun update(key: Long, value: GroupInfoTable) {
        if (key <= 0L) return
        updateMemory(key, value)
    }

    override suspend fun get(key: Long): GroupInfoTable? {
        if (key <= 0L) return null
        val cacheData = fromMemoryDisk(key)
        if (cacheData != null) return cacheData
        val networkData = fromNetwork(key)
        if (networkData != null) {
            updateMemory(key, networkData)
            return networkData
        }
        return null
    }

    /**
     * Drops non-positive ids, then returns only the ids found in memory, with each found id
     * appearing once. For example, keys [5, 0, 9, 9] with only 9 cached give {9=…}, and 5 stays in
     * unloadedIds.
     */
    override suspend fun gets(keys: List<Long>, isNeedNetWork: Boolean): Map<Long, GroupInfoTable> {
        val ids = keys.filter { it > 0L }
        if (ids.isEmpty()) return emptyMap()
        val results = mutableMapOf<Long, GroupInfoTable>()
        val unloadedIds = ids.toMutableList()
        val iterator = unloadedIds.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()
            val item = fromMemory(id)
            if (item != null) {
                results[id] = item
                iterator.remove()
            }
        }
        return results
    }
}
