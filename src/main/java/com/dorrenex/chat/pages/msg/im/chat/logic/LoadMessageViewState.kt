package com.dorrenex.chat.pages.msg.im.chat.logic

/**
 * 历史消息的加载状态。
 *
 * - [refreshing]：是否正在加载历史消息。
 * - [loadFinish]：是否已无更多历史消息。
 */
data class LoadMessageViewState(
    val refreshing: Boolean,
    val loadFinish: Boolean
)
