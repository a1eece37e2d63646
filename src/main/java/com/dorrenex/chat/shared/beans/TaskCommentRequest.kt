/*
 * Data class holding a task comment request payload, serializable through kotlinx.serialization.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the input still decode.
 */
@Serializable
data class TaskCommentRequest(
    val tid: String = "",
    val uid: String = "",
    val comment: String = "",
    val commentType: Int = 1,
    val cid: String? = null
)
