/*
 * Contract for a cache read through memory, disk and network tiers, with single-key and batch
 * lookups and memory removal.
 */
package com.dorrenex.chat.data.process.cache

interface TripleCache<K, V> {
    /**
     * Batch reads go to the network by default.
     */
    suspend fun gets(keys: List<K>, isNeedNetWork: Boolean = true): Map<K, V>
    suspend fun get(key: K): V?
    suspend fun fromMemory(key: K): V?
    suspend fun updateMemory(key: K, value: V)
    suspend fun fromDiskCache(key: K): V?
    suspend fun toDiskCache(key: K, value: V)
    suspend fun fromMemoryDisk(key: K): V?
    suspend fun fromNetwork(key: K): V?
    suspend fun update(key: K, value: V)
    suspend fun removeFromMemory(key: K): V?
    suspend fun clearMemory()

}
