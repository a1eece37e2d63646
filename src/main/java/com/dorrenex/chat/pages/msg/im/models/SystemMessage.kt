/*
 * System notice message; its preview is simply the private tips text it holds.
 */
package com.dorrenex.chat.pages.msg.im.models

data class SystemMessage(
    private val messageDetail: MessageDetail,
    private val tips: String,
) : Message(messageDetail) {
    override val formatMessage: String
        get() = tips
}
