/*
 * Merges loaded pages into one list. A refresh replaces everything with the new page, while an
 * append adds the page after totalData and keeps only the newest maxCacheSize items.
 */
package io.modifier.core.ui.core.kmpPaging

class LimitedCachePagingDataHandler<Key : Any, Value>(
    private val maxCacheSize: Int = 100
) : PagingDataHandler<Key, Value> {

    override suspend fun handlePageData(
        totalData: List<Value>,
        params: LoadParams<Key>,
        pageData: List<Value>
    ): List<Value> {
        return when (params) {
            is LoadParams.Refresh -> {
                handleRefreshData(totalData, params, pageData)
            }

            is LoadParams.Append -> {
                handleAppendData(totalData, params, pageData)
            }
        }
    }

    private fun handleAppendData(
        totalData: List<Value>,
        params: LoadParams.Append<Key>,
        pageData: List<Value>
    ): List<Value> {
        // 追加模式：合并现有数据和新数据
        if (pageData.isEmpty()) {
            return totalData
        }

        val combinedData = totalData + pageData

        // 在合并后再应用缓存策略
        return if (combinedData.size > maxCacheSize) {
            // Items are dropped from the front. With a limit of 100, 90 held plus 20 new makes
            // 110, so the first 10 go.
            combinedData.drop(combinedData.size - maxCacheSize)
        } else {
            combinedData
        }
    }

    /**
     * The refreshed page is not trimmed, even when it is longer than maxCacheSize.
     */
    private fun handleRefreshData(
        totalData: List<Value>,
        params: LoadParams.Refresh<Key>,
        pageData: List<Value>
    ): List<Value> {
        // 刷新模式：直接返回新加载的数据，完全替换现有数据
        return pageData
    }

}
