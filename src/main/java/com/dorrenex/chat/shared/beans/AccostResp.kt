/*
 * Serializable record of an id, a uid, a count and two Long timestamps; every field has a default,
 * so decoding input that lacks a field yields an empty string or zero.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class AccostResp(val id:String = "", val uid: String = "", val count: Int = 0, val createdAt: Long = 0, val updatedAt: Long = 0)
