/*
 * Declares a paging controller contract whose suspend operations reload, extend, hand-edit or
 * reset the current PagingState, which is exposed both directly and as an observable StateFlow.
 */
package com.dorrenex.chat.basic.compose.kmpPaging

import kotlinx.coroutines.flow.StateFlow

interface FPaging<T : Any>: Paging<T> {
    val state: PagingState<T>

    /**
     * 从当前状态的数据源流中获取最新数据
     */
    suspend fun refresh(notifyLoading: Boolean = true)

    suspend fun append(notifyLoading: Boolean = true)

    /**
     * 手动修改当前状态中的数据。
     */
    suspend fun modify(block: (suspend List<T>.() -> List<T>))

    /**
     * 手动重置分页状态
     */
    suspend fun reset()

    /**
     * 当前状态
     */
    val stateFlow: StateFlow<PagingState<T>>
}
