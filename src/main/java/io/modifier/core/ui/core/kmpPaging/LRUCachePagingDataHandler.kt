/*
 * Keeps up to maxCacheSize items, deduplicated by getItemKey, in a map plus a key list ordered
 * from least to most recently seen. Each page moves its keys to the end, the oldest keys are
 * evicted past the limit, and the result follows that order and ignores totalData.
 */
package io.modifier.core.ui.core.kmpPaging

import co.touchlab.stately.collections.ConcurrentMutableList
import co.touchlab.stately.collections.ConcurrentMutableMap

class LRUCachePagingDataHandler<Key : Any, Value>(
    private val maxCacheSize: Int = 100,
    private val getItemKey: (Value) -> String,
) : PagingDataHandler<Key, Value> {

    private val cacheMap = ConcurrentMutableMap<String, Value>()
    private val accessOrder = ConcurrentMutableList<String>()

    override suspend fun handlePageData(
        totalData: List<Value>,
        params: LoadParams<Key>,
        pageData: List<Value>
    ): List<Value> {
        // A non-positive limit turns caching off and returns just the page.
        if (maxCacheSize <= 0) return pageData
        // A refresh starts the cache again, so no item of the older pages stays.
        if (params is LoadParams.Refresh) {
            cacheMap.clear()
            accessOrder.clear()
        }

        pageData.forEach { item ->
            val key = getItemKey(item)
            // For a duplicate key the first stored item is kept, and only its position moves.
            if (!cacheMap.containsKey(key)) {
                cacheMap[key] = item
                accessOrder.add(key)
            } else {
                // 更新访问顺序：将键移到末尾（最近访问）
                accessOrder.remove(key)
                accessOrder.add(key)
            }
        }

        // 如果缓存超过最大大小，移除最久未使用的项
        while (cacheMap.size > maxCacheSize) {
            // With a limit of 3 and keys a, b, c cached, a page holding d evicts a and leaves b,
            // c, d.
            val oldestKey = accessOrder.removeFirstOrNull()
            if (oldestKey != null) {
                cacheMap.remove(oldestKey)
            }
        }

        return accessOrder.mapNotNull { cacheMap[it] }
    }
}
