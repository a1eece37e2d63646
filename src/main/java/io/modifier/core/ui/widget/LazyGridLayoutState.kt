/*
 * Maps a flat grid item index to a row index of a LazyListState that holds one list item per row,
 * then scrolls to that row.
 */
package io.modifier.core.ui.widget

import androidx.compose.foundation.lazy.LazyListState

/**
 *
 * @property [columns] 当前列数
 * @property [lazyListState] LazyListState
 */
class LazyGridLayoutState internal constructor() {

    lateinit var lazyListState: LazyListState
    var columns: Int = 0
        internal set

    /**
     * Index 7 with 3 columns gives row 2. columns must be above 0, or the integer division throws.
     */
    private fun getScrollIndex(index: Int): Int = index / columns

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        lazyListState.scrollToItem(getScrollIndex(index), scrollOffset)
    }

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) {
        lazyListState.animateScrollToItem(getScrollIndex(index), scrollOffset)
    }
}
