/*
 * Draws a full-width list footer that shows paging state: a spinner with text while loading, text
 * between two dividers when nothing was found, or a dot between dividers once all items are
 * loaded. The caller chooses the look through LoadMoreType and may pass the list's LazyListState
 * so the loading footer scrolls itself into view.
 */
package com.dorrenex.chat.core.ui.components.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.core.ui.components.divider.WeDivider

/**
 * Every branch lays out in one centered Row, so the two dividers, each with weight 1f, split the
 * leftover width evenly around the middle item.
 */
@Composable
fun WeLoadMore(
    modifier: Modifier = Modifier,
    type: LoadMoreType = LoadMoreType.LOADING,
    state: LazyListState? = null
) {
    // The vertical padding of 20.dp sets the footer's height, and the zero horizontal padding lets
    // the dividers reach the row's edges.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (type) {
            LoadMoreType.LOADING -> {
                WeLoading()
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "正在加载...",
                    color = MaterialTheme.colorScheme.onSecondary,
                    fontSize = 14.sp
                )
                // This runs only when a state is passed. The effect is keyed on Unit, so it fires
                // once each time the LOADING branch enters composition, not on each recomposition.
                // Switching type away and back launches it again, scrolling to the index equal to
                // the current item count.
                state?.let {
                    LaunchedEffect(key1 = Unit, block = {
                        state.scrollToItem(it.layoutInfo.totalItemsCount)
                    })
                }
            }

            LoadMoreType.EMPTY_DATA -> {
                WeDivider(Modifier.weight(1f))
                Text(
                    text = "暂无数据",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.onSecondary,
                    fontSize = 14.sp
                )
                WeDivider(Modifier.weight(1f))
            }

            LoadMoreType.ALL_LOADED -> {
                WeDivider(Modifier.weight(1f))
                // Padding comes before size, so the 8.dp gaps space the 4.dp dot away from the
                // dividers without shrinking it.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(4.dp)
                        .background(
                            color = MaterialTheme.colorScheme.outline,
                            shape = CircleShape
                        )
                )
                WeDivider(Modifier.weight(1f))
            }
        }
    }
}

/**
 * No state is passed here, so the loading footer in the preview never scrolls.
 */
@Preview(showBackground = true)
@Composable
private fun LoadMorePreview() {
    AppTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
            WeLoadMore(type = LoadMoreType.LOADING)
            WeLoadMore(type = LoadMoreType.ALL_LOADED)
            WeLoadMore(type = LoadMoreType.EMPTY_DATA)
        }
    }
}
