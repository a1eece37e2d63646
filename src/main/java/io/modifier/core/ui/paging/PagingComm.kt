/*
 * Shows paging status screens for a Compose paged list. PagingRefStatus covers the whole page and
 * is driven by the refresh load state, while PagingMoreStatus is a footer row driven by the append
 * state. The LazyPagingItems extensions read the matching state and item count, and pass refresh()
 * or retry() back as the retry action.
 */
package io.modifier.core.ui.paging

import androidx.compose.foundation.layout.Box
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

import io.modifier.core.ui.animation.LoadingSpinner
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import io.modifier.core.ui.theme.UiAppThemeHolder
import io.modifier.core.ui.widget.comm.AppColorBtn
import io.modifier.core.ui.widget.comm.EmptyPage
import io.modifier.core.ui.widget.comm.LoadingPage

@Composable
fun Ref(
    onRef: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The refreshing flag starts false and is not changed here, so the indicator follows the pull
    // gesture and onRefresh simply forwards to onRef.
    val state = rememberSwipeRefreshState(false)
    SwipeRefresh(
        state = state,
        onRefresh = { onRef() },
        indicator = { s, trigger -> SwipeRefreshIndicator(state = s, refreshTriggerDistance = trigger) },
        content = { content() }
    )
}

@Composable
fun PagingRefStatus(
    loadState: LoadState,
    itemCount: Int,
    text: String = "retry",
    onRetry: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Loading replaces everything with LoadingPage, even when items already exist. Error shows
    // only a retry button. NotLoading with 0 items shows EmptyPage, whose click also calls
    // onRetry; with items, content is wrapped in pull-to-refresh.
    when (loadState) {
        is LoadState.Loading -> {
            LoadingPage()
        }
        is LoadState.Error -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The button area is 43% of the screen width and is centred by the outer Box.
                Box(
                    modifier = Modifier.fillMaxWidth(0.43f),
                    contentAlignment = Alignment.TopStart
                ) {
                    AppColorBtn(text, onClick = { onRetry() })
                }
            }
        }
        is LoadState.NotLoading -> {
            if (itemCount == 0)
                EmptyPage(onClick = onRetry)
            else
                Ref(onRetry, content)
        }
    }
}

@Composable
fun <T : Any> LazyPagingItems<T>.WithPagingRefStatus(content: @Composable () -> Unit) {
    // Retry here calls refresh(), which reloads from the start rather than repeating one page.
    val refresh = this.loadState.refresh
    val itemCount = this.itemCount
    PagingRefStatus(
        loadState = refresh,
        itemCount = itemCount,
        onRetry = { this.refresh() },
        content = content
    )
}


@Composable
fun PagingMoreStatus(
    loadState: LoadState,
    failedText: String = "failed",
    noMoreText: String = "no more data",
    style: TextStyle = UiAppThemeHolder.textStyle.title,
    onRetry: () -> Unit = {}
) {
    // The fixed 70dp height keeps the footer the same size whether it holds a spinner, a button,
    // text or nothing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        contentAlignment = Alignment.Center
    ) {
        // An idle append state shows the no-more text only when endOfPaginationReached is set.
        when (loadState) {
            is LoadState.Loading -> {
                LoadingSpinner()
            }
            is LoadState.Error -> {
                AppColorBtn(nameStr = failedText, onClick = { onRetry() })
            }
            is LoadState.NotLoading -> if (loadState.endOfPaginationReached) {
                Text(
                    text = "-- ${noMoreText} --",
                    style = style
                )
            }
        }
    }
}

@Composable
fun <T : Any> LazyPagingItems<T>.WithPagingMoreStatus() {
    // The append state tracks loads past the last item, so this belongs at the end of the list.
    val append = this.loadState.append
    // Retry calls retry(), which repeats the failed page load.
    PagingMoreStatus(loadState = append, onRetry = { this.retry() })

}
