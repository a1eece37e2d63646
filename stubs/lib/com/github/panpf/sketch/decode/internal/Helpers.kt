// Stand-in for Sketch 4 (not served here): BitmapFactory decoding helpers with EXIF orientation.
package com.github.panpf.sketch.decode.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ExifInterface
import android.os.Build
import com.github.panpf.sketch.Image
import com.github.panpf.sketch.decode.DecodeConfig
import com.github.panpf.sketch.decode.DecodeResult
import com.github.panpf.sketch.decode.Decoder
import com.github.panpf.sketch.decode.ImageInfo
import com.github.panpf.sketch.request.RequestContext
import com.github.panpf.sketch.source.DataSource
import com.github.panpf.sketch.util.Rect
import com.github.panpf.sketch.util.Size
import java.io.InputStream
import kotlin.math.roundToInt
import okio.buffer

internal fun DataSource.openInputStream(): InputStream = openSource().buffer().inputStream()

/** Decodes one image, whole or by region. */
interface DecodeHelper : AutoCloseable {
    val imageInfo: ImageInfo
    val supportRegion: Boolean

    fun decode(sampleSize: Int): Image

    fun decodeRegion(region: Rect, sampleSize: Int): Image
}

/** A decoder that decodes through a [DecodeHelper], sampling down to the requested size. */
open class HelperDecoder(
    private val requestContext: RequestContext,
    private val dataSource: DataSource,
    private val decodeHelperFactory: () -> DecodeHelper,
) : Decoder {
    override val imageInfo: ImageInfo by lazy { decodeHelperFactory().use { it.imageInfo } }

    override fun decode(): DecodeResult = decodeHelperFactory().use { helper ->
        val info = helper.imageInfo
        val sampleSize = calculateSampleSize(info.size, requestContext.size)
        DecodeResult(helper.decode(sampleSize), info)
    }
}

/** The largest power of two that keeps the image at least as large as [target] on both sides. */
internal fun calculateSampleSize(image: Size, target: Size?): Int {
    if (target == null || target.width <= 0 || target.height <= 0) return 1
    var sample = 1
    while (image.width / (sample * 2) >= target.width && image.height / (sample * 2) >= target.height) sample *= 2
    return sample
}

/** Turns pixels as stored into pixels as shown, for one EXIF orientation value. */
class ExifOrientationHelper(val exifOrientation: Int) {
    private fun matrixFor(width: Int, height: Int): Matrix? {
        val m = Matrix()
        when (exifOrientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> m.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> m.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> m.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> { m.postRotate(90f); m.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> m.postRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> { m.postRotate(-90f); m.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> m.postRotate(-90f)
            else -> return null
        }
        val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        m.mapRect(bounds)
        m.postTranslate(-bounds.left, -bounds.top)
        return m
    }

    internal val swapsSides: Boolean
        get() = exifOrientation in setOf(
            ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_TRANSVERSE, ExifInterface.ORIENTATION_ROTATE_270,
        )

    internal fun applyToSize(size: Size): Size = if (swapsSides) Size(size.height, size.width) else size

    internal fun applyToBitmap(bitmap: Bitmap): Bitmap {
        val m = matrixFor(bitmap.width, bitmap.height) ?: return bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
    }

    /** Maps [region] of the shown image back to the stored one of [storedSize]. */
    internal fun toStoredRegion(region: Rect, storedSize: Size): Rect {
        val m = matrixFor(storedSize.width, storedSize.height) ?: return region
        val inverse = Matrix().also { m.invert(it) }
        val r = RectF(region.left.toFloat(), region.top.toFloat(), region.right.toFloat(), region.bottom.toFloat())
        inverse.mapRect(r)
        return Rect(r.left.roundToInt(), r.top.roundToInt(), r.right.roundToInt(), r.bottom.roundToInt())
    }
}

fun DataSource.readExifOrientation(): Int = runCatching {
    openInputStream().use {
        ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }
}.getOrDefault(ExifInterface.ORIENTATION_NORMAL)

private fun DataSource.readBounds(): BitmapFactory.Options {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    openInputStream().use { BitmapFactory.decodeStream(it, null, options) }
    return options
}

/** The image's size as shown (EXIF orientation applied) and its mime type. */
fun DataSource.readImageInfo(helper: ExifOrientationHelper? = null): ImageInfo {
    val bounds = readBounds()
    require(bounds.outWidth > 0 && bounds.outHeight > 0) { "Can't read the image size" }
    val size = Size(bounds.outWidth, bounds.outHeight).let { helper?.applyToSize(it) ?: it }
    return ImageInfo(size.width, size.height, bounds.outMimeType ?: "")
}

/** Decodes the whole image with the config's sample size, then applies the EXIF orientation. */
fun DataSource.decode(config: DecodeConfig, helper: ExifOrientationHelper? = null): Bitmap {
    val options = BitmapFactory.Options().apply { inSampleSize = config.sampleSize ?: 1 }
    val bitmap = openInputStream().use { BitmapFactory.decodeStream(it, null, options) }
        ?: throw IllegalStateException("BitmapFactory could not decode the image")
    return helper?.applyToBitmap(bitmap) ?: bitmap
}

/**
 * Decodes [region] of the shown image ([imageSize] is the shown size) with the config's sample
 * size, then applies the EXIF orientation.
 */
fun DataSource.decodeRegion(region: Rect, config: DecodeConfig, imageSize: Size, helper: ExifOrientationHelper? = null): Bitmap {
    val storedSize = helper?.applyToSize(imageSize) ?: imageSize // the swap is its own inverse
    val storedRegion = helper?.toStoredRegion(region, storedSize) ?: region
    val decoder = openInputStream().use {
        if (Build.VERSION.SDK_INT >= 31) BitmapRegionDecoder.newInstance(it)
        else @Suppress("DEPRECATION") BitmapRegionDecoder.newInstance(it, false)
    } ?: throw IllegalStateException("BitmapRegionDecoder could not open the image")
    try {
        val options = BitmapFactory.Options().apply { inSampleSize = config.sampleSize ?: 1 }
        val rect = android.graphics.Rect(storedRegion.left, storedRegion.top, storedRegion.right, storedRegion.bottom)
        val bitmap = decoder.decodeRegion(rect, options)
            ?: throw IllegalStateException("BitmapRegionDecoder could not decode $region")
        return helper?.applyToBitmap(bitmap) ?: bitmap
    } finally {
        decoder.recycle()
    }
}

/** Whether BitmapRegionDecoder reads [mimeType]; null when unknown. */
fun supportBitmapRegionDecoder(mimeType: String?): Boolean? = when (mimeType?.lowercase()) {
    "image/jpeg", "image/png", "image/webp" -> true
    "image/heic", "image/heif" -> Build.VERSION.SDK_INT >= 28
    "image/gif", "image/bmp", "image/svg+xml" -> false
    else -> null
}
