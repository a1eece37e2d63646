/*
 * Image chat message whose preview text is a fixed bracketed placeholder rather than the image.
 */
package com.dorrenex.chat.pages.msg.im.models

data class ImageMessage(
    private val messageDetail: MessageDetail,
    val original: ImageElement
) : Message(messageDetail) {
    override val formatMessage = "[图片]"
}
