/*
 * Runs subclass doLoad for each page request, and turns any thrown Throwable into LoadResult.Error
 * after passing it to onError.
 */
package io.modifier.core.ui.common.paging

import androidx.paging.PagingSource

/**
 * PagingSource 기본 구현체
 */
abstract class BasePagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {

    /**
     * 데이터 로드 구현
     */
    abstract suspend fun doLoad(params: LoadParams<Key>): LoadResult<Key, Value>

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
        return try {
            doLoad(params)
        } catch (e: Throwable) {
            // The hook sees the exception before the error result is returned.
            onError(e)
            LoadResult.Error(e)
        }
    }

    /**
     * 에러 처리
     */
    protected open fun onError(e: Throwable) {}
}
