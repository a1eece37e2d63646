package io.modifier.core.ui.core.kmpPaging

/**
 * A refresh replaces all data with the new page; an append adds the page at the end.
 */
class DefaultPagingDataHandler<Key : Any, Value> : PagingDataHandler<Key, Value> {
    override suspend fun handlePageData(
        totalData: List<Value>,
        params: LoadParams<Key>,
        pageData: List<Value>
    ): List<Value> = when (params) {
        is LoadParams.Refresh -> pageData
        is LoadParams.Append -> totalData + pageData
    }
}
