/*
 * Waits 120 ms, then calls the supplied history loader; an empty message list returns at once
 * without loading.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui

import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageViewState

import io.modifier.core.comm.platform.logw

import kotlinx.coroutines.delay

/**
 * 消息列表非空时，稍作延迟后加载历史消息
 */
suspend fun loadHistoryMessages(chatState: ChatPageViewState, loadHistoryMsgList: () -> Unit) {

    if (chatState.messageUiBeanList.isEmpty()) {
        return
    }
    "加载历史消息 ui".logw()
    delay(120)
    loadHistoryMsgList()


}
