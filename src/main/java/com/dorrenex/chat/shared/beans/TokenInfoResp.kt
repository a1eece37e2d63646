/*
 * Phone number with access and refresh tokens, mapped from snake_case JSON keys by
 * kotlinx.serialization.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenInfoResp(
    val phone: String,
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
)
