/*
 * Immutable state for the ground page: the user's own info, the teen mode flag and the pager
 * state.
 */
package com.dorrenex.chat.pages.ground

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * The opt-in lets the constructor accept PagerState; data class equality also compares pagerState.
 */
data class GroundPageState @OptIn(ExperimentalFoundationApi::class) constructor(
    val mineInfo: PbUserInfoResp,
    val teenMode: Boolean,
    @OptIn(ExperimentalFoundationApi::class)
    val pagerState: PagerState
)
