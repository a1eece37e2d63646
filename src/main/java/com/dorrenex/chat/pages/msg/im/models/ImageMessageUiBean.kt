/*
 * Models an image message that holds one serializable image descriptor and shows a fixed preview
 * label.
 */
package com.dorrenex.chat.pages.msg.im.models

import kotlinx.serialization.Serializable

data class ImageMessageUiBean(
    private val messageDetail: MessageDetail,
    val original: ImageElement,
) : MessageUiBean(messageDetail) {

    override val type: String
        get() = typePrefix + "image"
    /**
     * Unlike type, this value is stored once at construction instead of being computed on each
     * read.
     */
    override val formatMessage: String = "[图片]"

    @Serializable
    data class ImageElement(
        val width: Int,
        val height: Int,
        val url: String,
        val blurhash: String = "",
    )
}
