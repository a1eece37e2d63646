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
        // Crop fills the thumbnail cell and cuts off whatever overflows.
        ImgData(
            data = mediaResource.uri,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            description = mediaResource.name,
        )
    }

    @Composable
    override fun Image(mediaResource: MediaResource) {
        if (mediaResource.isVideo()) {
            // Fit with width-only fill keeps the whole frame visible.
            ImgData(
                data = mediaResource.uri,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit,
                description = mediaResource.name,
            )
        } else {
            // Other media use ImgData's default content scale over the full area.
            ImgData(
                data = mediaResource.uri,
                modifier = Modifier.fillMaxSize(),
                description = mediaResource.name,
            )
        }
    }
}
