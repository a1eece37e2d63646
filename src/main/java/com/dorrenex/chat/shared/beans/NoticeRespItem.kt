/*
 * Serializable notice record whose defaults let missing keys still decode.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class NoticeRespItem(
    val id: String = "",
    val uid: String = "",
    val content: String = "",
    val readMs: Long = 0,
    val createMs: Long = 0,
    val updateMs: Long = 0,
) {

    /**
     * Zero readMs means unread, and any other value counts as read.
     */
    fun isRead() = readMs != 0L

}
