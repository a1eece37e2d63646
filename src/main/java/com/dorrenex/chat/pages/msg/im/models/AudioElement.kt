/*
 * Serializable audio payload holding a duration and a media url.
 */
package com.dorrenex.chat.pages.msg.im.models

import kotlinx.serialization.Serializable

@Serializable
class AudioElement(
    val duration: Int,
    val url: String
)
