/*
 * Couples a timeline item with an optional user record, which is null unless one is passed.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.kmp.chat.pb.PbTimeLineItem
import io.modifier.kmp.chat.pb.PbUserInfoResp

data class TimelineRespWithUser(
    val timeline: PbTimeLineItem,
    val user: PbUserInfoResp? = null,
)
