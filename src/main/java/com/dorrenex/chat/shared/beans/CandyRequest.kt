/*
 * Serializable request payload; every field has a default, so JSON missing any key still decodes.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class CandyRequest(
    val candyId: String? = null,
    val title: String = "",
    val candyNum: Float = 0f,
    val payToUserId: String = "",
    val candyUseType: Int = 0,
    val vipT: Int = 0,
)
