/*
 * Holds OS and app version fields in a data class that kotlinx.serialization can encode and
 * decode.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class AppRequest(
    val version: String,
    val os: String,
    val osVersion: String,
    val appVersion: Int,
    val appVersionDesc: String
)
