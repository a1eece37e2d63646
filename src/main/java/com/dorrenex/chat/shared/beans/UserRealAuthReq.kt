/*
 * Serializable request with a uid and pass flag; verifyToken may be omitted and then decodes as
 * null.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserRealAuthReq(
	val uid: String,
	val authPass: Boolean,
	val verifyToken: String? = null
)
