/*
 * Extensions on CachedSource that combine cached reads with fresh requests: one replaces cached
 * values a predicate rejects, the other streams updates for the given params while firing one
 * request.
 */
package io.modifier.core.comm.data.cache.universal_cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.take

suspend inline fun <P, T> CachedSource<P, T>.getOrRequest(
    params: P,
    crossinline fromCachePredicate: (CachedSourceResult<T>) -> Boolean
): Flow<T> = flow {
    getRaw(params, FromCache.IF_HAVE).collect { result ->
        if (result.fromCache && !fromCachePredicate(result)) {
            emitAll(getRaw(params, FromCache.NEVER).map { it.value })
        } else {
            emit(result.value)
        }
    }
}

suspend inline fun <P, T> CachedSource<P, T>.observeAndRequest(
    params: P,
    requestRetryCount: Long = 2
): Flow<T> = flow {
    // Updates pair params with a result, so only entries matching these params reach the caller.
    val updatesFlow = getUpdates()
        .filter { it.first == params }
        .map { it.second.value }
    // The request only triggers a refresh; its result reaches the caller through the updates flow.
    val requestFlow = get(params, FromCache.NEVER)
        .retry(requestRetryCount)
        .take(1)
        .filter { false }
    emitAll(merge(updatesFlow, requestFlow))
}
