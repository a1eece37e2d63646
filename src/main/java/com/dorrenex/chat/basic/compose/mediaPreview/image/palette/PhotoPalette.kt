package com.dorrenex.chat.basic.compose.mediaPreview.image.palette

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import com.dorrenex.chat.basic.compose.mediaPreview.image.SimplePalette

/**
 * Colours of the preview's buttons and counter over a photo: its dominant swatch, see-through, with
 * the swatch's text colour; without a swatch, the theme's primary container.
 */
class PhotoPalette(palette: SimplePalette?, colorScheme: ColorScheme) {
    constructor(colorScheme: ColorScheme) : this(null, colorScheme)

    val containerColor: Color =
        (palette?.dominantSwatch?.let { Color(it.rgb) } ?: colorScheme.primaryContainer).copy(alpha = 0.6f)

    val contentColor: Color =
        palette?.dominantSwatch?.let { Color(it.bodyTextColor) } ?: colorScheme.onPrimaryContainer
}
