/*
 * Pairs a username with a password in a data class that kotlinx.serialization can encode and
 * decode.
 */
package com.dorrenex.chat.shared.admin.beans

import kotlinx.serialization.Serializable

@Serializable
data class AdminUserReq(
    val username: String,
    val password: String
)
