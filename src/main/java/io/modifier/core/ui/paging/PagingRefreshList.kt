/*
 * Shows a paged list inside a pull-to-refresh box. The spinner runs while the items report
 * refreshing, or while no rows exist and an append is loading, and pulling the box calls refresh
 * on the items. The column stacks an optional retry row, the paged rows, the append footer from
 * fPagingAppend and then any extra caller content. FPagingRefresh is drawn in the same box after
 * the column, so it sits on top of it.
 */
package io.modifier.core.ui.paging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import io.modifier.core.paging.fPagingAppend
import io.modifier.core.paging.fPagingItems
import io.modifier.core.ui.paging.core.FPagingRefresh
import io.modifier.core.ui.paging.core.fIsRefreshing

@Composable
fun <T : Any> PagingRefreshList(
    items: LazyPagingItems<T>,
    modifier: Modifier = Modifier,
    content: LazyListScope.() -> Unit = {},
    itemContent: @Composable LazyItemScope.(Int, T) -> Unit,
) {
    // An append that is loading while there are still zero rows is treated as a refresh, so the
    // first data still shows the pull-to-refresh spinner.
    val isAppendLoading =
            items.itemCount == 0 && items.loadState.append is LoadState.Loading
    val isRefreshing = items.fIsRefreshing || isAppendLoading

    PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = items::refresh,
            modifier = modifier.fillMaxSize(),
    ) {
        LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The retry row is added only when rows are already on screen and the refresh failed;
            // with zero rows this row is not added.
            if (items.itemCount > 0 && items.loadState.refresh is LoadState.Error) {
                item(key = "paging-refresh-error") {
                    TextButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = items::retry,
                    ) { Text("加载失败，点击重试...") }
                }
            }
            fPagingItems(
                    items = items,
                    key = { it },
                    itemContent = itemContent,
            )
            fPagingAppend(items = items)

            // Caller content is appended after the paged rows and the append footer.
            content()
        }

        FPagingRefresh(
                items = items,
                modifier = Modifier.fillMaxSize(),
        )
    }
}
