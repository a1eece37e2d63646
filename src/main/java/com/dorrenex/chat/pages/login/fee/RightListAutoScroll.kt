package com.dorrenex.chat.pages.login.fee

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.delay

// 动态列表自动滚动
suspend fun autoScrollRightList(state: LazyListState, rightUserList: SnapshotStateList<PbUserInfoResp>) {

    try {
        // Jumps to the end first so the backward scroll has room to run.
        state.scrollToItem(rightUserList.lastIndex)
    } catch (e: Exception) {
        // Start scrolling from the current position if jumping to the end fails
    }

    // Loops until the coroutine is cancelled; each 50 ms tick moves 2 px, about 40 px per second.
    while (true) {
        delay(50)
        val first = state.firstVisibleItemIndex
        val offset = state.firstVisibleItemScrollOffset
        // Scrolls backwards unless the list sits at its very top
        val direction = if (
            state.layoutInfo.totalItemsCount > 0 &&
            first == 0 && offset == 0
        ) 1 else -1

        try {
            state.scrollBy(direction * 2f)
        } catch (e: Exception) {
            // A failed scroll step is skipped; the loop keeps going
        }
    }
}
