/*
 * Sealed root of chat messages: shared detail plus a one-line preview text that each subclass
 * supplies.
 */
package com.dorrenex.chat.pages.msg.im.models

sealed class Message(val detail: MessageDetail) {
    abstract val formatMessage: String
}
