/*
 * Pairs a task comment response with optional user info, which is null when none is given.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbUserInfoResp

data class TaskCommentItemWithUserInfo(
    val comment: PbTaskCommentResp,
    val userInfo: PbUserInfoResp? = null,
)
