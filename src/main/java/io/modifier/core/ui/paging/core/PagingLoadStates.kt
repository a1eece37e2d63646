package io.modifier.core.ui.paging.core

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/** True while a refresh of [LazyPagingItems] is loading. */
val LazyPagingItems<*>.fIsRefreshing: Boolean
    get() = loadState.refresh is LoadState.Loading
