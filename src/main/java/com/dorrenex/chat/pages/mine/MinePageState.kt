package com.dorrenex.chat.pages.mine

import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * “我的”页面状态。
 */
data class MinePageState(
    val mineInfo: PbUserInfoResp,
    val teenMode: Boolean,
    val showGenderMenu: Int = 0,
)
