/*
 * Groups the callbacks the chat page fires for avatar taps and for clicking, long-pressing or
 * resending a message, each receiving the user or message bean involved.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import androidx.compose.runtime.Immutable

import com.dorrenex.chat.pages.msg.im.models.MessageUiBean

import io.modifier.kmp.chat.pb.PbUserInfoResp

@Immutable
data class ChatPageAction(
    val onClickAvatar: (user: PbUserInfoResp) -> Unit,              // 点击头像
    val onClickMessage: (messageBean: MessageUiBean) -> Unit,       // 点击消息
    val onLongClickMessage: (messageBean: MessageUiBean) -> Unit,   // 长按消息
    val onResendMessage: (messageBean: MessageUiBean) -> Unit,      // 重发消息
)
