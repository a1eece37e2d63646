/*
 * Serializable login state; each field has a default, so JSON missing keys still decodes.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserDataJson(
    // 是否需要重新登录
    val shouldLogin: Boolean = false,
    val user: UserJson? = null,
    // 登录token
    val token: String = "",
    val refreshToken: String = "",
)
