/*
 * Runs subclass doLoad for each mediator request. Because load is final, every call passes through
 * its catch, where a thrown Throwable goes to onError and comes back as MediatorResult.Error.
 */
package io.modifier.core.ui.common.paging

import androidx.paging.RemoteMediator

/**
 * RemoteMediator 기본 구현체
 */
@OptIn(androidx.paging.ExperimentalPagingApi::class)
abstract class BaseRemoteMediator<Key : Any, Value : Any> : RemoteMediator<Key, Value>() {

    /**
     * 원격 데이터 로드
     */
    abstract suspend fun doLoad(
        loadType: androidx.paging.LoadType,
        state: androidx.paging.PagingState<Key, Value>
    ): MediatorResult

    final override suspend fun load(
        loadType: androidx.paging.LoadType,
        state: androidx.paging.PagingState<Key, Value>
    ): MediatorResult {
        return try {
            doLoad(loadType, state)
        } catch (e: Throwable) {
            // onError runs before the error result is built; its default does nothing.
            onError(e)
            MediatorResult.Error(e)
        }
    }

    /**
     * 에러 처리
     */
    protected open fun onError(e: Throwable) {}
}
