package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

/**
 * Loops forever, stepping every 50 ms; it stops only when the calling coroutine is cancelled,
 * since delay is cancellable.
 */
suspend fun autoScrollLeftList(state: LazyListState) {
    var direction = 1
    while (true) {
        delay(50)
        val first = state.firstVisibleItemIndex
        val offset = state.firstVisibleItemScrollOffset
        // Turns to step backwards once the final item is fully shown at the end of the viewport,
        // and turns forwards again once the list is back at its top.
        val info = state.layoutInfo
        val end = info.visibleItemsInfo.lastOrNull()
        if (
            info.totalItemsCount > 0 && end != null &&
            end.index == info.totalItemsCount - 1 &&
            end.offset + end.size <= info.viewportEndOffset
        ) direction = -1
        else if (first == 0 && offset == 0) direction = 1

        try {
            state.scrollBy(direction * 2f)
        } catch (e: Exception) {
            // A failed scroll step is skipped; the loop keeps going
        }
    }
}
