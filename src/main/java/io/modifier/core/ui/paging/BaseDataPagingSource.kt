/*
 * Adapts a plain list loader to the page-based paging source.
 */
package io.modifier.core.ui.paging

/**
 * 数据加载
 * 首页从1开始
 */
class BaseDataPagingSource<T : Any>(
    defStartPage: Int = 1,
    loadData: suspend (Int, Int) -> List<T>
) :
    BasePageDataPagingSource<T>(defStartPage, { page, loadSize ->
        val data = loadData(page, loadSize)
        /**
         * If loadSize is 20, getting 20 items allows a next page, while 19 ends paging.
         */
        CommPagingPage(data, data.size >= loadSize)
    })
