// Stand-in for Sketch 4 (not served here): a decoded image, a bitmap underneath.
package com.github.panpf.sketch

import android.graphics.Bitmap
import coil3.asImage as coilAsImage

/** A decoded image. */
interface Image {
    val width: Int
    val height: Int
}

class BitmapImage(val bitmap: Bitmap) : Image {
    override val width: Int get() = bitmap.width
    override val height: Int get() = bitmap.height
}

fun Bitmap.asImage(): Image = BitmapImage(this)

internal val Image.bitmapOrNull: Bitmap? get() = (this as? BitmapImage)?.bitmap

internal fun Image.toCoilImage(): coil3.Image? = bitmapOrNull?.coilAsImage()

internal fun coil3.Image.toSketchImage(): Image? = (this as? coil3.BitmapImage)?.bitmap?.let(::BitmapImage)
