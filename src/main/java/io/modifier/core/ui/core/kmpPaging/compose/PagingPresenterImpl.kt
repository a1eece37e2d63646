/*
 * Copies an FPaging's state flow into a Compose state, so reading items or load states recomposes
 * the caller. refresh and append return at once, and their results reach the UI only through that
 * flow while Init is in the composition.
 */
package io.modifier.core.ui.core.kmpPaging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.modifier.core.ui.core.kmpPaging.FPaging
import io.modifier.core.ui.core.kmpPaging.LoadState
import io.modifier.core.ui.core.kmpPaging.PagingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows [paging]'s state to Compose; refresh and append run in [scope], the composition's scope.
 */
internal class PagingPresenterImpl<T>(
    private val paging: FPaging<T>,
    private val scope: CoroutineScope,
) : PagingPresenter<T> {
    /**
     * Starts from the paging's current state, so existing items show before the flow is collected.
     */
    private var state: PagingState<T> by mutableStateOf(paging.state)

    /** Follows the paging's state for as long as the caller stays in the composition. */
    @Composable
    fun Init() {
        // Keyed on paging, so collection restarts only when a different paging is passed. It is
        // cancelled when Init leaves the composition.
        LaunchedEffect(paging) {
            paging.stateFlow.collect { state = it }
        }
    }

    override fun append() {
        scope.launch { paging.append() }
    }

    override fun refresh() {
        scope.launch { paging.refresh() }
    }

    override val items: List<T> get() = state.items
    override val isEmpty: Boolean get() = state.items.isEmpty()
    /**
     * Only Loading counts as refreshing; Error and NotLoading both answer false.
     */
    override val isRefreshing: Boolean get() = state.refreshLoadState is LoadState.Loading
    override val refreshLoadState: LoadState get() = state.refreshLoadState
    override val appendLoadState: LoadState get() = state.appendLoadState
}
