/*
 * Reports which page the media pager is showing, then leaves the screen: the index event is
 * emitted first, before navigating back.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.foundation.pager.PagerState

import io.modifier.core.comm.utils.FEvent
import io.modifier.core.ui.nav.core.Nav

internal suspend inline fun emitPreviewIndexAndBack(
    params: MediaPagerParams,
    pagerState: PagerState
) {
    FEvent.emit(
        MediaPreviewIndexResult(
            type = params.type,
            index = pagerState.currentPage
        )
    )
    // This runs only after FEvent.emit returns, because both run in the same suspend call.
    Nav.back()
}
