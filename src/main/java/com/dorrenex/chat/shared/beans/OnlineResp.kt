/*
 * Serializable data record of a user's online status; only uid lacks a default value.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class OnlineResp(
    val uid : String,
    val lastOnlineMs : Long = 0,
    val onlineDes : String = "",

    val createMs: Long = 0,
    val updateMs: Long = 0,
)
