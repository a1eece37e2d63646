/*
 * Plain text message; type is "text" or "own_text" depending on sender, and formatMessage returns
 * the text unchanged.
 */
package com.dorrenex.chat.pages.msg.im.models

import androidx.compose.runtime.Stable

@Stable
data class TextMessageUiBean(
    private val messageDetail: MessageDetail,
    private val text: String,
) : MessageUiBean(messageDetail) {
    override val type: String
        get() = "${typePrefix}text"
    override val formatMessage: String
        get() = text
}
