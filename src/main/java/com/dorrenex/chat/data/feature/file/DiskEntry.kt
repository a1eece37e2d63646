package com.dorrenex.chat.data.feature.file

import kotlinx.serialization.Serializable

/**
 * The stored form of one MetadataDisk entry.
 */
@Serializable
internal data class DiskEntry(
    val expiresAt: Long,
    val encodedMetadata: String
)
