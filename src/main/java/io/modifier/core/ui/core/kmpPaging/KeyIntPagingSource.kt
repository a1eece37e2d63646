/*
 * Turns integer-keyed page loading into results: a null from loadImpl becomes None, and any list
 * becomes a Page.
 */
package io.modifier.core.ui.core.kmpPaging

abstract class KeyIntPagingSource<Value : Any>(
    private val minPageSize: Int = 1,
) : PagingSource<Int, Value>() {

    final override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {

        val data = loadImpl(params) ?: return LoadResult.None()

        // A page shorter than minPageSize ends paging. With the default of 1 only an empty page
        // does, and otherwise key 3 gives next key 4.
        val nextKey = if (data.size < minPageSize) null else params.key + 1

        return LoadResult.Page(data, nextKey)
    }

    protected abstract suspend fun loadImpl(params: LoadParams<Int>): List<Value>?

}
