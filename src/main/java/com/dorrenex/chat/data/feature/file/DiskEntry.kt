package com.dorrenex.chat.data.feature.file

import kotlinx.serialization.Serializable

/**
 * Top-level private, so only code in this file can use it.
 */
@Serializable
private data class DiskEntry(
    val expiresAt: Long,
    val encodedMetadata: String
)
