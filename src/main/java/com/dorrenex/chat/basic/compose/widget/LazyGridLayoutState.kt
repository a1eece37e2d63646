/*
 * Maps item indices onto rows of a LazyListState whose rows each hold columns items; with 3
 * columns, item 7 scrolls to row 2.
 */
package com.dorrenex.chat.basic.compose.widget

import androidx.compose.foundation.lazy.LazyListState

class LazyGridLayoutState {
    var columns: Int = 0
        internal set

    lateinit var lazyListState: LazyListState

    /**
     * columns must be above 0 and lazyListState assigned before scrolling.
     */
    private fun getScrollIndex(index: Int): Int {
        return index / columns
    }

    suspend fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        lazyListState.scrollToItem(getScrollIndex(index), scrollOffset)
    }

    suspend fun animateScrollToItem(index: Int, scrollOffset: Int = 0) {
        lazyListState.animateScrollToItem(getScrollIndex(index), scrollOffset)
    }
}
