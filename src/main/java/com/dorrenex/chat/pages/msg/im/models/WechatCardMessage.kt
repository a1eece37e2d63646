/*
 * Contact card message holding text and the wechat value; forceShow defaults to false and the
 * preview is a fixed placeholder.
 */
package com.dorrenex.chat.pages.msg.im.models

data class WechatCardMessage(
    private val messageDetail: MessageDetail,
    val text: String,
    val wechat: String,
    val forceShow: Boolean = false
) : Message(messageDetail) {
    override val formatMessage: String
        get() = "[微信名片]"
}
