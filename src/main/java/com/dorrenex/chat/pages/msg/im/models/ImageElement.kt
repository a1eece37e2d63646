/*
 * Serializable image payload with width, height and url, decoded from message content JSON.
 */
package com.dorrenex.chat.pages.msg.im.models

import kotlinx.serialization.Serializable

@Serializable
class ImageElement(
    val width: Int, val height: Int, val url: String
)
