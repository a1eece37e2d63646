/*
 * Shows the paging state indicators for a Compose list: a first-screen state when there are no
 * items, a footer for appending and a header for prepending. Each public composable reads the
 * current LoadState snapshot of the given LazyPagingItems. It renders that state inside a shared
 * full-width box, as a loading slot, a retry text or an end or empty hint. FPagingRefresh and
 * FPagingAppend keep a remembered flag, keyed on the items instance, to smooth transitions between
 * refreshes.
 */
package io.modifier.core.ui.paging.core

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import io.modifier.core.ui.animation.LoadingIndicator

/**
 * 首屏状态渲染
 *
 * 仅在无数据时，根据分页状态展示加载、错误或空态。
 *
 * @param items [LazyPagingItems] 分页数据
 * @param modifier 用于外部布局的 [Modifier]
 * @param content 首屏加载过渡的内容，默认展示 [LoadingIndicator]
 */
@Composable
fun FPagingRefresh(
    items: LazyPagingItems<*>,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = { StateLoading() }
) {
    // 已有数据时不展示首屏状态。
    if (items.itemCount > 0) {
        // Nothing is drawn once any item is present, so the list content itself takes over from
        // the first-screen state.
        return
    }
    val source = items.loadState.source.refresh
    val mediator = items.loadState.mediator
    // Null when no remote mediator is attached, so only the source refresh and append decide the
    // state.
    val mediatorRefresh = mediator?.refresh
    val append = items.loadState.append
    val isLoading =
        source is LoadState.Loading ||
            mediatorRefresh is LoadState.Loading ||
            append is LoadState.Loading
    // The first error wins in the order source refresh, mediator refresh, append.
    val error =
        (source as? LoadState.Error) ?: (mediatorRefresh as? LoadState.Error) ?: (append as? LoadState.Error)
    // Empty means settled with no error and the end of the list reached, for example a refresh
    // that returned zero rows with endOfPaginationReached set.
    val isEmpty = !isLoading && error == null && append.endOfPaginationReached
    var emptyVisible by remember(items) { mutableStateOf(false) }
    // 记录是否已进入空态，加载中时据此继续展示空态。
    LaunchedEffect(items, isEmpty) {
        // The flag is written after composition, so the first frame where isEmpty turns true draws
        // nothing and the empty hint appears on the next frame.
        emptyVisible = isEmpty
    }

    when {
        // After the empty hint was shown, a new load keeps showing it until the effect sees
        // isEmpty false and clears the flag, then the loading content takes over.
        isLoading && emptyVisible -> StateBox(modifier = modifier) {
            StateAction(text = "暂无数据") { items.refresh() }
        }

        isLoading -> StateBox(modifier = modifier) { content() }

        // An error outranks the empty hint; retry re-runs only the failed loads, whereas the empty
        // hint triggers a full refresh.
        error != null -> StateBox(modifier = modifier) {
            StateAction(text = "加载失败，点击重试") { items.retry() }
        }

        isEmpty && emptyVisible -> StateBox(modifier = modifier) {
            StateAction(text = "暂无数据") { items.refresh() }
        }
    }
}

/**
 * 追加状态渲染
 *
 * 根据分页 Footer 状态切换为加载中、重试入口或末尾提示。
 *
 * @param items [LazyPagingItems] 分页数据
 * @param modifier 用于外部布局的 [Modifier]
 * @param loading 追加加载态内容，默认展示 [LoadingIndicator]
 * @param error 追加失败态内容，默认展示"加载失败"
 * @param endOfPagination 已到达末尾时的内容
 */
@Composable
fun FPagingAppend(
    items: LazyPagingItems<*>,
    modifier: Modifier = Modifier,
    loading: @Composable () -> Unit = { StateLoading() },
    error: @Composable (Throwable) -> Unit = { throwable -> StateAction(text = "加载失败") { items.retry() } },
    endOfPagination: @Composable () -> Unit = { StateAction(text = "已经没有更多了") { } }
) {
    StateBox(modifier = modifier) {
        val append = items.loadState.append
        // Append state is trusted only while refresh is idle; during a refresh or after a refresh
        // error the last recorded end flag is used.
        val stateReady = items.loadState.refresh is LoadState.NotLoading
        var stateVisible by remember(items) { mutableStateOf(false) }
        if (stateReady) {
            // 刷新结束后记录 append 是否已到末尾，刷新期间沿用该结果。
            SideEffect {
                stateVisible = append.endOfPaginationReached
            }
        }
        // Example: if append had reached the end and a refresh starts, the resolved state is
        // NotLoading(true), so the end footer stays instead of blinking out.
        when (val resolved = if (stateReady) append else LoadState.NotLoading(stateVisible)) {
            is LoadState.Loading -> loading()
            is LoadState.Error -> error(resolved.error)
            is LoadState.NotLoading -> if (resolved.endOfPaginationReached) endOfPagination()
        }
    }
}

/**
 * 顶部追加状态渲染
 *
 * 根据分页 Header 状态切换为加载中、重试入口。
 *
 * @param items [LazyPagingItems] 分页数据
 * @param modifier 用于外部布局的 [Modifier]
 * @param loading 顶部追加加载态内容，默认展示 [LoadingIndicator]
 * @param error 顶部追加失败态内容，默认展示"预加载失败"
 */
@Composable
fun FPagingPrepend(
    items: LazyPagingItems<*>,
    modifier: Modifier = Modifier,
    loading: @Composable () -> Unit = { StateLoading() },
    error: @Composable (Throwable) -> Unit = { throwable -> StateAction(text = "预加载失败") { items.retry() } }
) {
    StateBox(modifier = modifier) {
        // Idle prepend renders nothing, but the box still keeps its 48dp minimum height.
        when (val prepend = items.loadState.prepend) {
            is LoadState.Loading -> loading()
            is LoadState.Error -> error(prepend.error)
            else -> Unit
        }
    }
}

/**
 * Every state shares this full-width, centered container with a 48dp minimum height.
 */
@Composable
private fun StateBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) = Box(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = 48.dp)
        .padding(5.dp),
    contentAlignment = Alignment.Center,
    content = content
)

/**
 * The text is always clickable; the default end-of-list footer passes an empty action.
 */
@Composable
private fun StateAction(text: String, onClick: () -> Unit) = Text(
    text = text,
    modifier = Modifier
        .clickable(onClick = onClick)
        .defaultMinSize(60.dp, 30.dp)
        .padding(horizontal = 10.dp),
    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
    fontSize = 12.sp,
    textAlign = TextAlign.Center
)

@Composable
internal fun StateLoading() {
    LoadingIndicator(color = MaterialTheme.colorScheme.onSurface)
}
