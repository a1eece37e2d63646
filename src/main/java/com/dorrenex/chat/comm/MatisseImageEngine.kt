/*
 * Supplies the Matisse picker with composables that draw media through ImgData. Grid thumbnails
 * are cropped to fill their cells. The full view fits videos to the width and fills the space for
 * other media. The class carries no state, so @Parcelize has nothing to write when the engine is
 * passed inside a Parcel.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import github.leavesczy.matisse.ImageEngine
import github.leavesczy.matisse.MediaResource

import kotlinx.parcelize.Parcelize

@Parcelize
class MatisseImageEngine : ImageEngine {

    @Composable
    override fun Thumbnail(mediaResource: MediaResource) {
        // Crop scaling fills the whole thumbnail cell and trims overflow rather than leaving blank
        // bars.
        ImgData(
            model = mediaResource.uri,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.Crop,
            contentDescription = mediaResource.name,
        )
    }

    @Composable
    override fun Image(mediaResource: MediaResource) {
        // Videos are fitted to the available width with their aspect ratio kept, whereas other
        // media fill the space using ImgData's default scaling.
        if (mediaResource.isVideo()) {
            ImgData(
                model = mediaResource.uri,
                modifier = Modifier.fillMaxWidth(),
                scale = ContentScale.Fit,
                contentDescription = mediaResource.name,
            )
        } else {
            ImgData(
                model = mediaResource.uri,
                modifier = Modifier.fillMaxSize(),
                contentDescription = mediaResource.name,
            )
        }
    }
}
