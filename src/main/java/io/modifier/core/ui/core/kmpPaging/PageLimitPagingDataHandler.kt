/*
 * Keeps a sliding window of at most maxPageCount loaded pages, keyed by page key, and builds the
 * visible list from them. A refresh resets both the page map and the key order list. Each append
 * adds one page and drops the earliest key once the window is exceeded.
 */
package io.modifier.core.ui.core.kmpPaging

import co.touchlab.stately.collections.ConcurrentMutableList
import co.touchlab.stately.collections.ConcurrentMutableMap

class PageLimitPagingDataHandler<Key : Any, Value>(
    private val maxPageCount: Int = 3
) : PagingDataHandler<Key, Value> {

    // 页码缓存
    private val pageCache = ConcurrentMutableMap<Key, List<Value>>()

    // 页码加入顺序（用于淘汰最早加入的页）
    private val pageAccessOrder = ConcurrentMutableList<Key>()

    override suspend fun handlePageData(
        totalData: List<Value>,
        params: LoadParams<Key>,
        pageData: List<Value>
    ): List<Value> {
        // Refresh returns only the new page, so the list restarts from it. Append returns every
        // cached page flattened into one list.
        return when (params) {
            is LoadParams.Refresh -> {
                // 刷新时清空缓存并添加新页
                clearCache()
                addToPageCache(params.key, pageData)
                pageData
            }

            is LoadParams.Append -> {
                // 添加新页到缓存
                addToPageCache(params.key, pageData)

                // 检查是否超过最大页数
                if (pageAccessOrder.size > maxPageCount) {
                    // 移除最早加入的页码
                    val oldestKey = pageAccessOrder.removeFirstOrNull()
                    // Only one page is evicted per append. With maxPageCount 3, a refresh at key 1
                    // followed by appends at 2, 3 and 4 leaves pages 2, 3 and 4.
                    oldestKey?.let { pageCache.remove(it) }
                }
                // 返回所有缓存数据的扁平化列表
                pageCache.values.flatten()
            }
        }
    }

    /**
     * 添加页码到缓存
     */
    private fun addToPageCache(key: Key, pageData: List<Value>) {
        // The map and the order list are updated together, because eviction reads the order list
        // to choose which map entry to drop.
        pageCache[key] = pageData
        pageAccessOrder.add(key)
    }

    /**
     * 清空页码缓存
     */
    private fun clearCache() {
        pageCache.clear()
        pageAccessOrder.clear()
    }
}
