/*
 * Models a WeChat card chat message whose detail goes to MessageUiBean.
 */
package com.dorrenex.chat.pages.msg.im.models

data class WechatCardMessageUiBean(
    private val messageDetail: MessageDetail,
    val text: String,
    val wechat: String,
    val forceShow: Boolean = false,
) : MessageUiBean(
    detail = messageDetail
) {
    override val type: String
        get() = typePrefix + "wechat_card"

    /**
     * Preview text is a fixed label, whatever the card's text holds.
     */
    override val formatMessage: String
        get() = "[微信名片]"
}
