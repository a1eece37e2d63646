package io.modifier.core.sketch_lcm.decode.internal

import com.github.panpf.sketch.decode.DecodeResult
import com.github.panpf.sketch.decode.ImageInfo
import com.github.panpf.sketch.request.RequestContext
import com.github.panpf.sketch.source.DataSource
import io.modifier.core.sketch_lcm.decode.LcmBitmapFactoryDecoder
import okio.buffer

/**
 * An LCM file is this tag followed by the bytes of an ordinary image file (PNG, JPEG, ...).
 */
val LCM_TAG: ByteArray = byteArrayOf('L'.code.toByte(), 'C'.code.toByte(), 'M'.code.toByte(), 0)

/** True when [headerBytes], the first bytes of a file, open with [LCM_TAG]. */
fun isLcm(headerBytes: ByteArray): Boolean =
    headerBytes.size >= LCM_TAG.size && LCM_TAG.indices.all { headerBytes[it] == LCM_TAG[it] }

/** The image inside the LCM data: everything after the tag. */
private fun DataSource.lcmImageSource(): DataSource = DataSource {
    openSource().buffer().apply { skip(LCM_TAG.size.toLong()) }
}

fun DataSource.readLcmImageInfo(requestContext: RequestContext): ImageInfo =
    LcmBitmapFactoryDecoder(requestContext, lcmImageSource()).imageInfo

fun DataSource.decodeLcm(requestContext: RequestContext): DecodeResult =
    LcmBitmapFactoryDecoder(requestContext, lcmImageSource()).decode()
