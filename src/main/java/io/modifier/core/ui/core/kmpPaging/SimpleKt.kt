/*
 * Builds FPaging instances from plain suspend lambdas. simpleKmpPaging goes through an Int-keyed
 * source whose page size is always 10, with 1 as the default refresh key. simplePaging wraps a
 * generic-key lambda in an anonymous PagingSource held by remember, using
 * LimitedCachePagingDataHandler(200).
 */
@file:JvmName("SimpleKt")

package io.modifier.core.ui.core.kmpPaging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private fun <T : Any> simpleKmpPageSource(
    pageSize: Int = 10,
    loadData: suspend (page: Int, pageSize: Int) -> List<T>
): KeyIntPagingSource<T> {
    return object : KeyIntPagingSource<T>(pageSize) {
        override suspend fun loadImpl(params: LoadParams<Int>): List<T> {
            // params.key serves as the page number, and the same pageSize is given to
            // KeyIntPagingSource and to loadData.
            return loadData(params.key, pageSize)
        }
    }
}
private fun <T:Any> KeyIntPagingSource<T>.toPaging(
    refreshKey: Int = 1
): FPaging<T> = FPaging(refreshKey, this)

fun <T : Any> simpleKmpPaging(
    refreshKey: Int = 1,
    loadData: suspend (page: Int, pageSize: Int) -> List<T>
): FPaging<T> = simpleKmpPageSource { page, pageSize ->
    loadData(page, pageSize)
}.toPaging(refreshKey)

@Composable
fun <Key : Any, Value : Any> simplePaging(
    refreshKey: Key,
    calcNextKey: (currentKey: Key, data: List<Value>) -> Key? = { _, _ -> null },
    loadData: suspend (currentKey: Key) -> List<Value>
): FPaging<Value> {
    // remember has no keys, so later changes to refreshKey, calcNextKey or loadData do not rebuild
    // the paging object.
    return remember {
        FPaging(refreshKey, pagingSource = object : PagingSource<Key, Value>() {
            override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
                // With the default calcNextKey, nextKey is null for every page.
                return loadData(params.key).let { page ->
                    LoadResult.Page(
                        data = page,
                        nextKey = calcNextKey(params.key, page)
                    )
                }
            }
        }, pagingDataHandler = LimitedCachePagingDataHandler(200))
    }
}
