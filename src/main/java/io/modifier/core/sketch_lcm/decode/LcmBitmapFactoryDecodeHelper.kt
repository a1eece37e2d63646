/*
 * Decodes LCM data with the platform bitmap decoders, either the whole image or a region, at a
 * caller-chosen sample size. The EXIF orientation, its helper and the image info are lazy values
 * chained in that order, so the first access to any of them reads the data source, and later
 * accesses reuse the results. Each decode call builds its own DecodeConfig and converts the bitmap
 * to a Sketch Image.
 */
package io.modifier.core.sketch_lcm.decode

import com.github.panpf.sketch.Image
import com.github.panpf.sketch.asImage
import com.github.panpf.sketch.decode.DecodeConfig
import com.github.panpf.sketch.decode.ImageInfo
import com.github.panpf.sketch.decode.internal.DecodeHelper
import com.github.panpf.sketch.decode.internal.ExifOrientationHelper
import com.github.panpf.sketch.decode.internal.decode
import com.github.panpf.sketch.decode.internal.decodeRegion
import com.github.panpf.sketch.decode.internal.readExifOrientation
import com.github.panpf.sketch.decode.internal.readImageInfo
import com.github.panpf.sketch.decode.internal.supportBitmapRegionDecoder
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.source.DataSource
import com.github.panpf.sketch.util.Rect

/**
 * Decode helper for LCM data that decodes with the platform bitmap decoders,
 * applying the EXIF orientation of the source.
 */
internal class LcmBitmapFactoryDecodeHelper(
    val request: ImageRequest,
    val dataSource: DataSource
) : DecodeHelper {

    private val exifOrientation by lazy { dataSource.readExifOrientation() }

    private val exifOrientationHelper: ExifOrientationHelper by lazy {
        ExifOrientationHelper(exifOrientation)
    }

    override val imageInfo: ImageInfo by lazy { dataSource.readImageInfo(exifOrientationHelper) }

    override val supportRegion: Boolean by lazy {
        // If the region-support check returns null for the mime type, region decoding is treated
        // as supported.
        supportBitmapRegionDecoder(imageInfo.mimeType) ?: true
    }

    override fun toString(): String = "LcmBitmapFactoryDecodeHelper(request=$request, dataSource=$dataSource)"

    override fun decode(sampleSize: Int): Image {
        // A new config is built on every call, so the sample size passed in applies only to this
        // decode.
        return DecodeConfig(request, imageInfo.mimeType, false).run {
            this.sampleSize = sampleSize
            dataSource.decode(this, exifOrientationHelper)
        }.asImage()
    }

    override fun decodeRegion(region: Rect, sampleSize: Int): Image {
        return DecodeConfig(request, imageInfo.mimeType, false).run {
            this.sampleSize = sampleSize
            // Region decoding also needs the full image size, so calling this first forces the
            // image info and EXIF reads.
            dataSource.decodeRegion(region, this, imageInfo.size, exifOrientationHelper)
        }.asImage()
    }

    override fun close() {

    }
}
