/*
 * System tip message whose type is always "system" regardless of sender, with the tip text as its
 * formatted message.
 */
package com.dorrenex.chat.pages.msg.im.models

import androidx.compose.runtime.Stable

@Stable
data class SystemMessageUiBean(
    private val messageDetail: MessageDetail,
    private val tips: String,
) : MessageUiBean(messageDetail) {
    override val type: String
        get(){
            return "system"
        }

    override val formatMessage: String
        get() = tips
}
