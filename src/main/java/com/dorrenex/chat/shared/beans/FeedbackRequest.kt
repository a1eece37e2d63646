/*
 * Serializable holder of a content string, a contact string and image strings, all defaulting to
 * empty.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding still succeeds when any of these fields is
 * missing.
 */
@Serializable
data class FeedbackRequest(
    val content: String = "",
    val contactWay: String = "",
    val imgList: List<String> = listOf()
)
