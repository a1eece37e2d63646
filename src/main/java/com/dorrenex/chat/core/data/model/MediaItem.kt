package com.dorrenex.chat.core.data.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

enum class MediaType { IMAGE, VIDEO }

/** One picture or video to show, by its Uri; Parcelable so it travels in an Intent. */
@Parcelize
data class MediaItem(
    val path: Uri,
    val name: String,
    val type: MediaType,
    val mimeType: String,
) : Parcelable

val MediaItem.isImage: Boolean get() = type == MediaType.IMAGE

val MediaItem.isVideo: Boolean get() = type == MediaType.VIDEO
