/*
 * Serializable order request in which every field has a default, so decoding accepts input that is
 * missing any key.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class OrderRequest(
    val uid: String = "",
    val money: Double = 0.0,
    val payType: Int = 1,
    val chargeCandy: Float = 0f,
    val payToUserId: String = "",
    val buyVipMonth: Int = 0,
    val payNo: String = ""
)
