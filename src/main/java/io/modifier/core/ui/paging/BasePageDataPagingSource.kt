/*
 * A page-numbered PagingSource that passes the page number and load size to the loader and turns
 * the result into prev/next keys. The start page has no previous key, and a next key exists only
 * while the loader reports more pages.
 */
package io.modifier.core.ui.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import io.modifier.core.ui.paging.core.FPagingSource

/**
 * 数据加载
 */
open class BasePageDataPagingSource<T : Any>(
    private val defStartPage: Int = 1,
    private val loadData: suspend (Int, Int) -> CommPagingPage<T>
) :
    FPagingSource<Int, T>() {

    final override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        val toPrevKey = anchorPage.prevKey
        // Refresh restarts near the anchor: prevKey 2 gives 3, or, with no prevKey, nextKey 4
        // gives 3.
        return if (toPrevKey == null) {
            anchorPage.nextKey?.minus(1)
        } else
            toPrevKey + 1
    }

    final override suspend fun loadImpl(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, T> {
        // A null key means the first load.
        val startPage = params.key ?: defStartPage
        val loadData = loadData(startPage, params.loadSize)
        return PagingSource.LoadResult.Page(
            data = loadData.items,
            prevKey = if (startPage > defStartPage) startPage - 1 else null,
            nextKey = if (loadData.hasNextPage) startPage + 1 else null
        )
    }

}
