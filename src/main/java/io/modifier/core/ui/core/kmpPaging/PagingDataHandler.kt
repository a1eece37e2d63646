package io.modifier.core.ui.core.kmpPaging

/**
 * Called with each newly loaded page. The returned list is the combined result.
 */
interface PagingDataHandler<Key : Any, Value> {
    /**
     * 处理分页数据
     * @param params 分页参数
     * @param pageData 新加载的页码数据
     */
    suspend fun handlePageData(
        totalData: List<Value>,
        params: LoadParams<Key>,
        pageData: List<Value>
    ): List<Value>
}
