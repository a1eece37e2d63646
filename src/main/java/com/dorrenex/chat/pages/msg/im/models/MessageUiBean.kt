/*
 * Base for renderable messages; subclasses that build their type from typePrefix get an "own_"
 * prefix for the user's own messages.
 */
package com.dorrenex.chat.pages.msg.im.models

import androidx.compose.runtime.Stable

@Stable
sealed class MessageUiBean(val detail: MessageDetail) {
    abstract val type: String

    /**
     * 消息的格式化文本
     */
    abstract val formatMessage: String

    protected val typePrefix: String
        get() = if (detail.isOwnMessage) "own_" else ""
}
