/*
 * Supplies the loading, error and empty views: loading and empty come from ComposableSingletons,
 * and the error view is a fixed red text.
 */
package io.modifier.core.ui.core.kmpPaging.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import io.modifier.core.ui.core.kmpPaging.util.ComposableSingletons

// The default views of UiRefreshSlot.

@Composable
fun PagingListDefaultLoadingPage() {
    ComposableSingletons.loadingView()
}

@Composable
fun PagingListDefaultError() {
    Text(text = "加载失败", color = Color.Red)
}

@Composable
fun PagingListDefaultEmptyPage() {
    ComposableSingletons.emptyView()
}
