package io.modifier.core.comm.data.kstore

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A single value kept through [codec]. Reads fall back to [default] while nothing is stored; with
 * [enableCache] the value is read from the codec only once.
 */
class KStore<T>(
    private val default: T? = null,
    private val enableCache: Boolean = true,
    private val codec: Codec<T>,
) {
    private val lock = Mutex()
    private var cached: T? = null
    private var loaded = false

    suspend fun get(): T? = lock.withLock {
        if (enableCache && loaded) return@withLock cached
        (codec.decode() ?: default).also {
            cached = it
            loaded = true
        }
    }

    suspend fun set(value: T?) = lock.withLock {
        codec.encode(value)
        cached = value
        loaded = true
    }
}
