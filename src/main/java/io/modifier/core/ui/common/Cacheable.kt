/*
 * Turns a CacheData source into Compose state and then into a PagingState. collectAsState
 * remembers one CacheableState per CacheData and starts effects that keep it updated. The UiState
 * extension maps Loading and Error directly and passes Success to the private mapping, which
 * checks cached data before refresh status.
 */
package io.modifier.core.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.paging.LoadState
import io.modifier.core.ui.common.paging.PagingState
import kotlinx.collections.immutable.ImmutableList

@Composable
fun <T> CacheData<T>.collectAsState(): CacheableState<T> {
    val state = remember(this) { CacheableState(this) }
    // Each collect suspends for as long as its flow runs, so the two flows get separate effects;
    // inside one effect the second collect would never start.
    LaunchedEffect(state) {
        state.collectData()
    }
    LaunchedEffect(state) {
        state.collectRefreshState()
    }

    return state
}

@Composable
fun <T> UiState<CacheData<ImmutableList<T>>>.toPagingState(): PagingState<T> {
    return when (this) {
        is UiState.Success -> data.collectAsState().toPagingState()

        is UiState.Loading -> PagingState.Loading()
        is UiState.Error -> PagingState.Error(throwable) {}
    }
}

@Composable
private fun <T> CacheableState<ImmutableList<T>>.toPagingState(): PagingState<T> {
    // Cached data is checked first, so a non-empty list stays visible while a refresh is loading
    // or has failed, and an empty list shows Empty whatever the refresh state.
    return when {
        data != null -> {
            when {
                data!!.isNotEmpty() -> {
                    PagingState.Success.ImmutableSuccess(
                        data!!,
                        onRetry = remember(this) {
                            { refresh() }
                        },
                        refresh = remember(this) {
                            { refresh() }
                        }
                    )
                }

                else -> {
                    PagingState.Empty(remember(this) {{ refresh() }})
                }
            }
        }

        refreshState is LoadState.Loading -> PagingState.Loading()

        refreshState is LoadState.Error -> PagingState.Error(
            (refreshState as LoadState.Error).error,
            remember(this) { { refresh() } }
        )

        else -> PagingState.Empty(remember(this) { { refresh() } })
    }
}
