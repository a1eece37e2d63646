/*
 * Entry points that open the media preview screen, either from generic MediaItems or from album
 * protobuf items.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import com.dorrenex.chat.nav.Destinations

import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbGender

fun previewMedia(medias: List<MediaItem>, current: Int = 0, type: String = "") {
    // A blank type, including whitespace only, falls back to "media".
    val previewParams = buildMediaPagerParams(medias, current)
        .copy(type = type.ifBlank { "media" })

    // The params travel as JSON inside the route.
    Nav.to(Destinations.MediaPreviewScreenRoute(previewParams.toJson()))
}

fun previewMediaPb(
    albums: List<PbAlbumItemResp>,
    current: Int = 0,
    type: String = "",
    ownerGender: PbGender? = null
) {
    // Every item gets the same ownerGender.
    val medias = albums.map { item ->
        MediaItem(item.url, item.isVideo, item.uid, ownerGender)
    }
    previewMedia(medias, current, type)
}
