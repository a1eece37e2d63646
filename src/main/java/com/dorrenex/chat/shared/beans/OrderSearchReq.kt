/*
 * Serializable search request holding one optional payNo, which is null when the input leaves it
 * out.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class OrderSearchReq(
    val payNo: String? = null
)
