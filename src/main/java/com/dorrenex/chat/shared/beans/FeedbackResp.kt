/*
 * Serializable record of one feedback entry: text, contact, image list, read flag and creation
 * time.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import kotlinx.serialization.Serializable

/**
 * If createMsStr is omitted, it is derived from createMs through toDateStr.
 */
@Serializable
data class FeedbackResp(
    val id: String = "",
    val content: String = "",
    val contactWay: String = "",
    val imgList: List<String> = listOf(),
    val readYet: Boolean = false,
    val createMs: Long = 0L,
    val createMsStr: String = createMs.toDateStr(),
)
