package io.modifier.core.ui.core.kmpPaging.compose

import io.modifier.core.ui.core.kmpPaging.LoadState

interface PagingPresenter<T> {


    fun append()

    fun refresh()


    val items: List<T>

    /**
     * UiRefreshSlot draws nothing unless this is true.
     */
    val isEmpty: Boolean

    val isRefreshing: Boolean
    val refreshLoadState: LoadState
    val appendLoadState: LoadState
}
