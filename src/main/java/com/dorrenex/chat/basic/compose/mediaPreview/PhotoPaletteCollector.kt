/*
 * Collects image load results and turns each successful one into a PhotoPalette, built from the
 * image's simple palette and the given color scheme. The palette is written into shared Compose
 * state.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.MutableState

import com.github.panpf.sketch.request.ImageResult
import com.dorrenex.chat.basic.compose.mediaPreview.image.getSimplePalette
import com.dorrenex.chat.basic.compose.mediaPreview.image.palette.PhotoPalette

import kotlinx.coroutines.flow.FlowCollector

internal class PhotoPaletteCollector(
    private val photoPaletteState: MutableState<PhotoPalette>,
    private val colorScheme: ColorScheme
) : FlowCollector<ImageResult?> {
    override suspend fun emit(value: ImageResult?) {
        // Null or failed results are ignored, so the state keeps the palette from the last
        // successful load.
        if (value is ImageResult.Success) {
            photoPaletteState.value = PhotoPalette(
                value.getSimplePalette(),
                colorScheme
            )
        }
    }
}
