/*
 * Serializable admin account record holding a role code and creation and update timestamps.
 */
package com.dorrenex.chat.shared.admin.beans

import kotlinx.serialization.Serializable

@Serializable
data class AdminUserJson(
    val id: String,
    val username: String,
    val password: String,
    val role: Int,
    val createMs: Long,
    val updateMs: Long,
)
