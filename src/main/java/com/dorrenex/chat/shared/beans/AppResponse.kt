/*
 * Serializable data holding a minimum app version, its description and a force-update flag.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class AppResponse(
    val minAppVersion: Int,
    val minAppVersionDesc: String,
    val isForceUpdate: Boolean
)
