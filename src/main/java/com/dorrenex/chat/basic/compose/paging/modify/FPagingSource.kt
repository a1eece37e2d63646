/*
 * Lets subclasses write only loadImpl. Any exception it throws, except cancellation, is turned
 * into a LoadResult by onLoadError, which returns LoadResult.Error by default.
 */
package com.dorrenex.chat.basic.compose.paging.modify

import androidx.paging.PagingSource
import androidx.paging.PagingState

import java.util.concurrent.CancellationException

abstract class FPagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {
    final override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
        return try {
            loadImpl(params)
        } catch (cause: Throwable) {
            // Cancellation must propagate so the coroutine can stop.
            if (cause is CancellationException) {
                throw cause
            }
            onLoadError(cause)
        }
    }

    /**
     * Subclasses can override this to map a failure to a result other than Error.
     */
    protected open fun onLoadError(error: Throwable): LoadResult<Key, Value> = LoadResult.Error(error)

    /**
     * A null key means a refresh does not resume from the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<Key, Value>): Key? = null

    protected abstract suspend fun loadImpl(params: LoadParams<Key>): LoadResult<Key, Value>
}
