package io.modifier.core.ui.core.kmpPaging

/**
 * PagingState 表示分页状态
 */
data class PagingState<T>(
    val items: List<T> = emptyList(),
    val refreshLoadState: LoadState = LoadState.NotLoading.Incomplete,
    val appendLoadState: LoadState = LoadState.NotLoading.Incomplete,
)
