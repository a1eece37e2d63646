/*
 * Paging source with integer page numbers counting up from initialKey. Subclasses return the list
 * for one key, or null to mark the whole source invalid.
 */
package io.modifier.core.ui.paging.core

import androidx.paging.PagingSource
import androidx.paging.PagingState

abstract class FIntPagingSource<Value : Any>(
    val initialKey: Int = 1,
) : FPagingSource<Int, Value>() {

    /**
     * With initialKey 1, key 1 gives prevKey null and nextKey 2; key 3 with an empty list gives
     * prevKey 2 and nextKey null, which ends the list.
     */
    override suspend fun loadImpl(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, Value> {
        val key = params.key ?: initialKey
        val data = loadImpl(params, key) ?: return PagingSource.LoadResult.Invalid()
        return PagingSource.LoadResult.Page(
                data,
                prevKey = if (key == initialKey) null else key - 1,
                nextKey = if (data.isNotEmpty()) key + 1 else null,
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        return state.anchorPosition?.let { anchorPosition: Int ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own key from a neighbour: prevKey 2 means key 3,
            // otherwise nextKey 4 means key 3; the result is null if neither key exists.
            anchorPage?.prevKey?.let { it + 1 } ?: anchorPage?.nextKey?.let { it - 1 }
        }
    }

    protected abstract suspend fun loadImpl(
            params: PagingSource.LoadParams<Int>,
            key: Int,
    ): List<Value>?
}
