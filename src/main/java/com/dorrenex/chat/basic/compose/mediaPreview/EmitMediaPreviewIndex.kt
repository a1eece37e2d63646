/*
 * Emits a MediaPreviewIndexResult pairing params.type with the pager's current page, so listeners
 * learn which preview item is showing.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.foundation.pager.PagerState

import io.modifier.core.comm.utils.FEvent

suspend fun emitMediaPreviewIndex(
    params: MediaPagerParams,
    pagerState: PagerState,
) {
    return FEvent.emit(MediaPreviewIndexResult(params.type, pagerState.currentPage))
}
