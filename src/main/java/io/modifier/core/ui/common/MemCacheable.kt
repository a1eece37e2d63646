/*
 * Backs a CacheData with a process-wide in-memory store holding one MutableStateFlow per key.
 * Fetching writes the result into that key's flow through update, and watching subscribes to the
 * same flow, so every MemCacheable with the same key sees the same value.
 */
package io.modifier.core.ui.common

import androidx.collection.LruCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class MemCacheable<T>(
    private val key: String,
    fetchSource: suspend () -> T,
) : CacheData<T>(
    fetchSource = {
        update(key, fetchSource())
    },
    watchSource = {
        subscribe(key)
    }
) {
    companion object {
        /**
         * sizeOf is not overridden, so LruCache counts entries, not bytes, and this number caps
         * how many keys are kept.
         */
        private const val cacheSize = 5 * 1024 * 1024

        private val caches = LruCache<String, MutableStateFlow<Any?>>(cacheSize)

        private fun containsKey(key: String): Boolean {
            return caches[key] != null
        }

        private fun getOrPut(
            key: String, defaultFactory: () -> MutableStateFlow<Any?>
        ): MutableStateFlow<Any?> {
            return caches[key] ?: defaultFactory().also { caches.put(key, it) }
        }

        fun <T> update(
            key: String, value: T
        ) {
            caches[key]?.value = value
        }

        fun <T> updateWith(
            key: String, update: (T?) -> T?
        ) {
            if (containsKey(key)) {
                caches[key]?.value = update(caches[key]?.value as T?)
            }
        }

        fun <T> subscribe(key: String): Flow<T> {
            // The starting null is filtered out, so subscribers receive nothing until a value is
            // stored.
            return getOrPut(key) { MutableStateFlow(null) }
                .filterNotNull() as Flow<T>
        }
    }
}
