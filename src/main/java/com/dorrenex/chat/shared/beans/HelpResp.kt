/*
 * Holds one help entry as a serializable record; every field has a default, so partial payloads
 * still decode.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.compat.time.toDateStr
import kotlinx.serialization.Serializable

/**
 * createMsStr is derived from createMs only when not supplied, so both values can disagree if both
 * are set.
 */
@Serializable
data class HelpResp(
    val id: String = "",
    val aboutPay: Boolean = false,
    val phone: String = "",
    val content: String = "",
    val contactWay: String = "",
    val imgList: List<String> = emptyList(),
    val readYet: Boolean = false,
    val createMs: Long = 0L,
    val createMsStr: String = createMs.toDateStr()
)
