/*
 * Turns the plain list loads of subclasses into Int-keyed page results.
 */
package com.dorrenex.chat.basic.compose.kmpPaging

abstract class KeyIntPagingSource<Value : Any>(
    private val minPageSize: Int = 1
) : PagingSource<Int, Value>() {
    protected abstract suspend fun loadImpl(params: LoadParams<Int>): List<Value>?

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val list = loadImpl(params) ?: return LoadResult.None()
        // A list shorter than minPageSize ends pagination: with minPageSize 20 and key 3, 20 items
        // give nextKey 4, while 19 give null.
        val nextKey = if (list.size >= minPageSize) {
            params.key + 1
        } else null

        return LoadResult.Page(data = list, nextKey = nextKey)
    }
}
