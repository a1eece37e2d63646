package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * A missing coverUrl, whether constructed or decoded, takes this instance's albumUrl.
 */
@Serializable
data class AlbumRequest(
    val uid: String = "",           // Unique identifier
    val albumUrl: String = "",      // User's album file URL
    val coverUrl: String = albumUrl,// Cover image URL, defaults to albumUrl
    val isVideo: Boolean = false,
    val title: String? = null,
    val albumId: String? = null     // Album inner id
)
