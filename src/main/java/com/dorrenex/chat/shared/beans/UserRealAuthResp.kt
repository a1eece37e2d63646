/*
 * Serializable response with two required strings, ak and sk, so decoding fails if either is
 * missing.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserRealAuthResp(
	val ak: String,
	val sk: String
)
