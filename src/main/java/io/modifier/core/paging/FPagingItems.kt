package io.modifier.core.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import io.modifier.core.ui.paging.core.FPagingAppend

/**
 * The loaded items of [items], keyed by [key] when given; a position not loaded yet stays empty
 * until its item arrives.
 */
fun <T : Any> LazyListScope.fPagingItems(
    items: LazyPagingItems<T>,
    key: ((T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    items(
        count = items.itemCount,
        key = key?.let { items.itemKey(it) },
        contentType = items.itemContentType(),
    ) { index ->
        items[index]?.let { itemContent(index, it) }
    }
}

/** The append footer ([FPagingAppend]) as the list's next item. */
fun LazyListScope.fPagingAppend(items: LazyPagingItems<*>) {
    item { FPagingAppend(items = items) }
}
