/*
 * Describes a load's status: idle with or without the last page reached, failed with its error, or
 * in progress.
 */
package com.dorrenex.chat.basic.compose.kmpPaging

sealed interface LoadState {
    data class NotLoading(
        val endOfPaginationReached: Boolean,
    ) : LoadState {
        companion object {
            val Incomplete = NotLoading(endOfPaginationReached = false)

            val Complete = NotLoading(endOfPaginationReached = true)
        }
    }

    data class Error(
        val error: Throwable,
    ) : LoadState

    data object Loading : LoadState
}
