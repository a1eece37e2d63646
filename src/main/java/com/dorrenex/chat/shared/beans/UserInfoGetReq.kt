/*
 * Serializable request body holding only a list of uid strings.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserInfoGetReq(
	val uidList: List<String>
)
