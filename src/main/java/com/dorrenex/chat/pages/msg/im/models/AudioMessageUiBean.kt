/*
 * Wraps a message detail with a serializable audio element holding duration and url, reporting an
 * audio type and a fixed bracketed preview label.
 */
package com.dorrenex.chat.pages.msg.im.models

import kotlinx.serialization.Serializable

data class AudioMessageUiBean(
    private val messageDetail: MessageDetail,
    val original: AudioElement
) : MessageUiBean(messageDetail) {

    @Serializable
    data class AudioElement(val duration: Int, val url: String)

    override val type: String
        get() = typePrefix + "audio"

    override val formatMessage: String = "[语音]"
}
