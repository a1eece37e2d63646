package io.modifier.core.ui.core.kmpPaging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable

/**
 * The presenter's items; reaching the last one asks for the next page (see
 * [PagingAppendIfLastIndex]).
 */
fun <T> LazyListScope.pagingItems(
    presenter: PagingPresenter<T>,
    singleItem: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    itemsIndexed(presenter.items) { index, item ->
        singleItem(index, item)
        PagingAppendIfLastIndex(presenter, index)
    }
}

fun <T> LazyGridScope.pagingItems(
    presenter: PagingPresenter<T>,
    multiItemGrid: @Composable LazyGridItemScope.(index: Int, item: T) -> Unit,
) {
    itemsIndexed(presenter.items) { index, item ->
        multiItemGrid(index, item)
        PagingAppendIfLastIndex(presenter, index)
    }
}

/** The append footer ([UiAppend]) as the list's next item. */
fun LazyListScope.pagingItemAppend(presenter: PagingPresenter<*>) {
    item { presenter.UiAppend() }
}

/** The append footer ([UiAppend]) as a full-width row of the grid. */
fun LazyGridScope.pagingItemAppend(presenter: PagingPresenter<*>) {
    item(span = { GridItemSpan(maxLineSpan) }) { presenter.UiAppend() }
}
