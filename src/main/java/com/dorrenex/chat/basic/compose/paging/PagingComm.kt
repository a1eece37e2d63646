/*
 * Turns Paging 3 load states into Compose UI: a full-screen status for the first load and a footer
 * for loading more pages. WithPagingRefStatus passes refresh state and item count to
 * PagingRefStatus. That shows a loading page, a retry button, an empty message, or the content
 * wrapped in pull-to-refresh. WithPagingMoreStatus passes append state to PagingMoreStatus, which
 * shows a spinner, a retry button or an end-of-list line.
 */
package com.dorrenex.chat.basic.compose.paging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.dorrenex.chat.basic.compose.animation.LoadingSpinner
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.AppBtn
import com.dorrenex.chat.basic.compose.widget.comm.LoadingPage
import com.dorrenex.chat.basic.compose.widget.swiperefresh.SwipeRefresh
import com.dorrenex.chat.basic.compose.widget.swiperefresh.SwipeRefreshIndicator
import com.dorrenex.chat.basic.compose.widget.swiperefresh.rememberSwipeRefreshState
import io.modifier.core.ui.ext.noRippleClickable

@Composable
fun Ref(
    onRef: () -> Unit,
    content: @Composable () -> Unit
) {
    // Ref never sets the remembered state to refreshing itself; new data reaches the screen
    // through whatever onRef triggers.
    val state = rememberSwipeRefreshState(false)

    SwipeRefresh(
        state = state,
        onRefresh = onRef,
        indicator = { s, trigger ->
            SwipeRefreshIndicator(s, trigger)
        },
        content = content
    )
}

@Composable
fun PagingRefStatus(
    loadState: LoadState,
    itemCount: Int,
    retryText: String = "retry",
    onRetry: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Only this one state decides what shows, so while it is Loading the full loading page
    // replaces the content even if items are already cached.
    when (loadState) {
        is LoadState.Loading -> {
            LoadingPage()
        }

        is LoadState.Error -> {
            // The inner box is 43% wide and centred, so the button's left edge sits at (1 - 0.43)
            // / 2 = 28.5% of the screen width rather than the button being centred.
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                //为了重试按钮微调位置
                Box(
                    Modifier.fillMaxWidth(0.43f),
                    contentAlignment = Alignment.TopStart
                ) {
                    AppBtn(retryText, onClick = onRetry)
                }
            }
        }

        is LoadState.NotLoading -> {
            val fillMaxSize = Modifier.fillMaxSize()
            // NotLoading with zero items means the load finished with nothing to show.
            if (itemCount == 0) {
                // Empty list: tapping anywhere retries
                Column(
                    fillMaxSize
                        .noRippleClickable(onClick = onRetry),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("这里空空", style = txtGray(AppThemeHolder.textStyle.title))
                }
            } else {
                // Pulling down calls the same onRetry as the error button and empty-page tap.
                Ref(onRetry, content = content)
            }
        }
    }
}

@Composable
fun <T : Any> LazyPagingItems<T>.WithPagingRefStatus(
    content: @Composable () -> Unit
) {
    // refresh() reloads from the first page, so the error button, empty-page tap and
    // pull-to-refresh all restart paging rather than resuming it.
    PagingRefStatus(
        loadState = loadState.refresh,
        itemCount = itemCount,
        onRetry = { refresh() },
        content = content
    )
}

@Composable
fun PagingMoreStatus(
    loadState: LoadState,
    errorText: String = "失败",
    endText: String = "我就是底线",
    style: TextStyle = AppThemeHolder.textStyle.title,
    onRetry: () -> Unit = {}
) {
    // The fixed 70dp height keeps the footer the same size in every state, even when it draws
    // nothing.
    Box(
        Modifier
            .fillMaxWidth()
            .height(70.dp),
        contentAlignment = Alignment.Center
    ) {
        // NotLoading before the end of pagination renders an empty box.
        when (loadState) {
            is LoadState.Loading -> LoadingSpinner()
            is LoadState.Error -> AppBtn(errorText, onClick = onRetry)
            is LoadState.NotLoading -> if (loadState.endOfPaginationReached) Text(
                "-- $endText --",
                style = style
            )
        }
    }
}

@Composable
fun <T : Any> LazyPagingItems<T>.WithPagingMoreStatus() {
    // Tapping the error button calls retry(), which reloads the page that failed.
    PagingMoreStatus(loadState.append, onRetry = { retry() })
}
