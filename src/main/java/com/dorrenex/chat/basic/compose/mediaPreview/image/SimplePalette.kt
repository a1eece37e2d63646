package com.dorrenex.chat.basic.compose.mediaPreview.image

import androidx.palette.graphics.Palette
import com.github.panpf.sketch.BitmapImage
import com.github.panpf.sketch.decode.DecodeInterceptor
import com.github.panpf.sketch.decode.DecodeResult
import com.github.panpf.sketch.request.ImageResult

/** Key of the palette in the decode extras, as "rgb,population" of the dominant swatch. */
private const val PALETTE_KEY = "simple_palette"

/** The colours taken from a decoded image: its dominant swatch, when it has one. */
class SimplePalette(val dominantSwatch: Palette.Swatch?)

/**
 * Works out the palette of each decoded bitmap right after the decode and keeps it in the result's
 * extras, where [getSimplePalette] reads it. A bitmap whose pixels can't be read gets none.
 */
class PaletteDecodeInterceptor : DecodeInterceptor {
    override val key: String? = null
    override val sortWeight: Int = 0

    override suspend fun intercept(chain: DecodeInterceptor.Chain): Result<DecodeResult> {
        val result = chain.proceed().getOrElse { return Result.failure(it) }
        val bitmap = (result.image as? BitmapImage)?.bitmap ?: return Result.success(result)
        val swatch = runCatching { Palette.from(bitmap).generate() }.getOrNull()?.dominantSwatch
            ?: return Result.success(result)
        return Result.success(result.copy(extras = result.extras.orEmpty() + (PALETTE_KEY to "${swatch.rgb},${swatch.population}")))
    }
}

/** The palette that [PaletteDecodeInterceptor] kept for this image, or null without one. */
fun ImageResult.Success.getSimplePalette(): SimplePalette? {
    val (rgb, population) = extras?.get(PALETTE_KEY)?.split(',')?.map { it.toInt() } ?: return null
    return SimplePalette(Palette.Swatch(rgb, population))
}
