/*
 * Holds what the chat page renders: the channel id, the other user's profile, the lazy list's
 * scroll state, and the messages as a persistent list.
 */
package com.dorrenex.chat.pages.msg.im.chat.logic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Immutable

import com.dorrenex.chat.pages.msg.im.models.MessageUiBean

import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.collections.immutable.PersistentList

@Immutable
data class ChatPageViewState(
    val channelId: String,
    val otherUser: PbUserInfoResp, // 对方
    val listState: LazyListState,
    val messageUiBeanList: PersistentList<MessageUiBean>,
)
