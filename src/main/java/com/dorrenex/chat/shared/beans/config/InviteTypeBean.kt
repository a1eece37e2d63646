/*
 * Holds a name paired with an integer index, serializable through kotlinx.serialization.
 */
package com.dorrenex.chat.shared.beans.config

import kotlinx.serialization.Serializable

@Serializable
 data class InviteTypeBean(
    val name: String,
    val index: Int
)
