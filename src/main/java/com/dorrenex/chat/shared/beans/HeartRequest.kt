/*
 * Serializable request with a required uid and an optional heartUid.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class HeartRequest(
    val uid: String,
    val heartUid: String? = null
)
