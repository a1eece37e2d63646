/*
 * Bundles a task item with optional user info that defaults to null.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.kmp.chat.pb.PbTaskItem
import io.modifier.kmp.chat.pb.PbUserInfoResp

data class TaskItemWithUserInfo(
    val task: PbTaskItem,
    val userInfo: PbUserInfoResp? = null,
)
