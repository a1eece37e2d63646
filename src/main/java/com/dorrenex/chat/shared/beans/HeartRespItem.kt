/*
 * Serializable record pairing uid and heartUid with a creation time and optional UserJson.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class HeartRespItem(
    val id: String,
    val uid:String,
    val heartUid: String,
    val createMs: Long,
    val userJson: UserJson? = null
)
