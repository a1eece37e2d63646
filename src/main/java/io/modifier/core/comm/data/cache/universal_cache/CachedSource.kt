package io.modifier.core.comm.data.cache.universal_cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class FromCache {
    /** Always request from the source. */
    NEVER,

    /** Use the cached value when there is one, otherwise request. */
    IF_HAVE,
}

data class CachedSourceResult<T>(
    val value: T,
    val fromCache: Boolean,
)

/**
 * Loads values from [source] per params and keeps the last value of each params in memory.
 * Every value loaded from the source is also published on [getUpdates].
 */
class CachedSource<P, T>(
    private val source: suspend (P) -> T,
) {
    private val lock = Mutex()
    private val cache = mutableMapOf<P, T>()
    private val updates = MutableSharedFlow<Pair<P, CachedSourceResult<T>>>(extraBufferCapacity = 64)

    fun getUpdates(): Flow<Pair<P, CachedSourceResult<T>>> = updates.asSharedFlow()

    fun getRaw(params: P, fromCache: FromCache): Flow<CachedSourceResult<T>> = flow {
        if (fromCache == FromCache.IF_HAVE) {
            val cached = lock.withLock { if (cache.containsKey(params)) CachedSourceResult(cache.getValue(params), true) else null }
            if (cached != null) {
                emit(cached)
                return@flow
            }
        }
        val value = source(params)
        lock.withLock { cache[params] = value }
        val result = CachedSourceResult(value, false)
        updates.emit(params to result)
        emit(result)
    }

    fun get(params: P, fromCache: FromCache): Flow<T> = getRaw(params, fromCache).map { it.value }
}
