package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

/**
 * Loops forever, stepping every 50 ms; it stops only when the calling coroutine is cancelled,
 * since delay is cancellable.
 */
suspend fun autoScrollLeftList(state: LazyListState) {
    while (true) {
        delay(50)
        val first = state.firstVisibleItemIndex
        val offset = state.firstVisibleItemScrollOffset
        // Steps backwards only while the final item is the first visible one and the list is off
        // its top; otherwise it steps forwards.
        val last = if (
            state.layoutInfo.totalItemsCount > 0 &&
            (first != 0 || offset != 0) &&
            first == state.layoutInfo.totalItemsCount - 1
        ) -1 else 1

        try {
            state.scrollBy(last * 2f)
        } catch (e: Exception) {
            // A failed scroll step is skipped; the loop keeps going
        }
    }
}
