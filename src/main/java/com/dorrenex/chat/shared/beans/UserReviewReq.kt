/*
 * Serializable request of id, uid and filedName strings, all defaulting to empty.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserReviewReq(
    val id: String = "",
    val uid :String = "",
    val filedName :String = ""
)
