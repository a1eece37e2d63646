/*
 * Serializable contact record pairing uid with otherUid, plus flags, optional userJson and
 * millisecond timestamps.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Defaulted properties may be absent when decoding with kotlinx.serialization.
 */
@Serializable
data class ContactRespItem(
    val id: String,
    val uid: String,
    val otherUid: String,
    val isBlack: Boolean = false,
    val userJson: UserJson? = null,
    val localHide: Boolean = false,
    val blackMs: Long = 0,
    val createMs: Long = 0,
    val updateMs: Long = 0
)
