/*
 * Draws the footer that sits below a paged list while more pages are appended. UiAppend wraps
 * UiAppendSlot in a centred, full-width box, and UiAppendSlot picks one of three caller-supplied
 * slots from the receiver presenter's appendLoadState. By default, loading shows a small spinner.
 * The error and end-of-pagination states show clickable text whose tap calls append() on that same
 * presenter.
 */
package io.modifier.core.ui.core.kmpPaging.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.modifier.core.ui.core.kmpPaging.LoadState
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.ui.theme.UiAppThemeHolder

@Composable
fun PagingPresenter<*>.UiAppend(
    modifier: Modifier = Modifier,
    loading: @Composable (() -> Unit) = { StateLoading() },
    error: @Composable ((Throwable) -> Unit) = {
        StateError {
            // Tapping the default error text calls append() on the presenter whose error state is
            // being shown.
            append()
        }
    },
    endOfPagination: @Composable (() -> Unit) = {
        StateNoMoreData {
            // The default end-of-pagination text is clickable as well and also calls append().
            append()
        }
    }
) {
    // heightIn keeps the footer at least 48dp tall even when the slot draws nothing, for example
    // while NotLoading with pages still left.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(5.dp),
        contentAlignment = Alignment.Center
    ) {
        UiAppendSlot(
            loading = loading,
            error = error,
            endOfPagination = endOfPagination,
        )
    }
}

@Composable
fun PagingPresenter<*>.UiAppendSlot(
    loading: @Composable (() -> Unit) = {},
    error: @Composable ((Throwable) -> Unit) = {},
    endOfPagination: @Composable (() -> Unit) = {},
) {
    // While the presenter reports isEmpty, no footer slot is drawn, whatever appendLoadState
    // holds.
    if (isEmpty) return
    when (val state = appendLoadState) {
        is LoadState.Loading -> loading()
        is LoadState.Error -> error(state.error)
        is LoadState.NotLoading -> {
            // NotLoading with more pages remaining renders nothing. Only a reached end shows
            // endOfPagination.
            if (state.endOfPaginationReached) {
                endOfPagination()
            }
        }
    }
}


@Composable
private fun StateLoading(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary
) {
    // The fixed 24dp spinner, with its 2dp stroke, fits inside the 48dp minimum height after the
    // 5dp padding on each side.
    CircularProgressIndicator(
        modifier = modifier.size(24.dp),
        color = color,
        strokeWidth = 2.dp
    )
}

@Composable
private fun StateError(
    modifier: Modifier = Modifier,
    text: String = "加载失败，点击重试",
    color: Color = MaterialTheme.colorScheme.error,
    fontSize: TextUnit = 12.sp,
    onClick: () -> Unit
) {
    Text(
        text = text,
        modifier = modifier.noRippleClickable {
            onClick()
        }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        style = TextStyle(
            color = color,
            fontSize = fontSize
        )
    )
}


@Composable
private fun StateNoMoreData(
    modifier: Modifier = Modifier,
    text: String = "没有更多数据了",
    color: Color = UiAppThemeHolder.colors.txtGray,
    fontSize: TextUnit = 12.sp,
    onClick: () -> Unit
) {
    // The layout matches StateError, but the default colour is txtGray from UiAppThemeHolder
    // instead of MaterialTheme's error colour.
    Text(
        text = text,
        modifier = modifier
            .noRippleClickable {
                onClick()
            }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        style = TextStyle(
            color = color,
            fontSize = fontSize
        )
    )
}
