/*
 * Refreshes the current pager page's paging with true, then the video paging with false.
 */
package com.dorrenex.chat.pages.home

/** 刷新 */
suspend fun refreshPaging(config: HomePageConfig) {
    config.getPaging(config.pagerState.currentPage).refresh(true)
    config.videoPaging.refresh(false)
}
