/*
 * Subclasses supply pages through loadImpl, and any failure other than cancellation becomes a
 * result from onLoadError, which by default wraps the error as LoadResult.Error.
 */
package io.modifier.core.ui.paging.core

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.util.concurrent.CancellationException

abstract class FPagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {

    /**
     * Final, so every load passes through this error handling.
     */
    final override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
        return try {
            loadImpl(params)
        } catch (e: CancellationException) {
            // Cancellation must propagate so the coroutine can stop.
            throw e
        } catch (e: Throwable) {
            onLoadError(e)
        }
    }

    protected abstract suspend fun loadImpl(params: LoadParams<Key>): LoadResult<Key, Value>

    protected open fun onLoadError(error: Throwable): LoadResult<Key, Value> {
        return LoadResult.Error(error)
    }

    /**
     * Null gives the library no key to resume from on refresh.
     */
    override fun getRefreshKey(state: PagingState<Key, Value>): Key? {
        return null
    }
}
