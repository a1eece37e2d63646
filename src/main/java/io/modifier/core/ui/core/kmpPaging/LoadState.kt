/*
 * Describes a paging load as one of three states: loading, failed with a throwable, or idle.
 */
package io.modifier.core.ui.core.kmpPaging

sealed interface LoadState {
    data object Loading : LoadState
    data class Error(val error: Throwable) : LoadState
    data class NotLoading(val endOfPaginationReached: Boolean) : LoadState {
        companion object {
            /**
             * Shared instances: Incomplete means more pages may follow, Complete means pagination
             * ended.
             */
            val Incomplete = NotLoading(false)
            val Complete = NotLoading(true)
        }
    }
}
