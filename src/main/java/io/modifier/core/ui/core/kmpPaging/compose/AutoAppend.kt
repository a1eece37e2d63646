package io.modifier.core.ui.core.kmpPaging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import io.modifier.core.ui.core.kmpPaging.LoadState

/**
 * Call inside the LazyColumn scope to trigger lazy append when the last item is reached.
 * Usage: itemsIndexed(presenter.items) { index, item -> PagingAppendIfLastIndex(presenter, index) }
 */
@Composable
fun PagingAppendIfLastIndex(paging: PagingPresenter<*>, index: Int) {
    val lastIndex = paging.items.lastIndex
    if (lastIndex < 0) return
    if (lastIndex != index) return

    // Append only after refresh has completed or failed; any other refresh state returns here.
    if (paging.refreshLoadState != LoadState.NotLoading.Complete && paging.refreshLoadState !is LoadState.Error) return

    // Keyed on paging, this runs once when the last item enters composition, not on every
    // recomposition.
    LaunchedEffect(paging) {
        if (paging.appendLoadState == LoadState.NotLoading.Incomplete) {
            paging.append()
        }
    }
}
