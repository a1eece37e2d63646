/*
 * Declares a pageable list whose PagingState is exposed both as a StateFlow and as a current
 * value, with suspending refresh, append, modify and reset operations.
 */
package io.modifier.core.ui.core.kmpPaging

import kotlinx.coroutines.flow.StateFlow

interface FPaging<T> : Paging<T> {

    val stateFlow: StateFlow<PagingState<T>>
    val state: PagingState<T>

    suspend fun refresh(notifyLoading: Boolean = true)

    suspend fun append(notifyLoading: Boolean = true)
    suspend fun modify(block: suspend (List<T>) -> List<T>)
    suspend fun reset()
}
