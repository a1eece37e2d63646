/*
 * Pairs a face-metadata protobuf with its expiry timestamp for disk caching.
 */
package com.dorrenex.chat.data.feature.file

import io.modifier.kmp.chat.pb.PbImageFaceMetadata

data class StoredFaceMetadata(
    val value: PbImageFaceMetadata,
    val expiresAt: Long,
)
