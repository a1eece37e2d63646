/*
 * Serializable help request; every field has a default, so absent keys decode without error.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class HelpRequest(
    val aboutPay: Boolean = false,
    val phone: String = "",
    val content: String = "",
    val contactWay: String = "",
    val imgList: List<String> = emptyList(),
)
