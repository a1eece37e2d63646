/*
 * Small pieces for paged lists: the three loading variants all draw the same StateLoading, and the
 * end marker is 12sp text in onSurface colour at half alpha.
 */
package io.modifier.core.ui.paging.core

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun InitialLoadingFooter() {
    StateLoading()
}

@Composable
internal fun PagingRefreshLoading() {
    StateLoading()
}

@Composable
internal fun PagingLoadMoreLoading() {
    StateLoading()
}

@Composable
internal fun PagingLoadMoreEnd() {
    Text(
            text = "没有更多数据",
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
    )
}
