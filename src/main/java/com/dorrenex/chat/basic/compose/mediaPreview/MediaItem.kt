/*
 * Serializable entry for one media item: its URL, whether it is video, and optional owner details.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import io.modifier.kmp.chat.pb.PbGender
import kotlinx.serialization.Serializable

@Serializable
data class MediaItem(
    val url: String,
    val isVideo: Boolean = false,
    val uid: String = "",
    val ownerGender: PbGender? = null
)
