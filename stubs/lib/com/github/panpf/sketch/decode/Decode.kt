// Stand-in for Sketch 4 (not served here): the decoder and decode-interceptor interfaces that the Coil bridge runs.
package com.github.panpf.sketch.decode

import com.github.panpf.sketch.Image
import com.github.panpf.sketch.fetch.FetchResult
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.RequestContext
import com.github.panpf.sketch.util.Size

/** The size and format of an image as stored (after its EXIF orientation). */
data class ImageInfo(val width: Int, val height: Int, val mimeType: String) {
    val size: Size get() = Size(width, height)
}

/** A decoded image and the info of its source; [extras] are handed on to the request's result. */
data class DecodeResult(val image: Image, val imageInfo: ImageInfo, val extras: Map<String, String>? = null)

/** Settings of one decode. */
class DecodeConfig(val request: ImageRequest, val mimeType: String?, val isOpaque: Boolean) {
    var sampleSize: Int? = null
}

/** Turns fetched data into an image. */
interface Decoder {
    val imageInfo: ImageInfo

    fun decode(): DecodeResult

    /** Makes a decoder for data it understands, or returns null to leave it to others. */
    interface Factory {
        val key: String

        fun create(requestContext: RequestContext, fetchResult: FetchResult): Decoder?
    }
}

/** Runs around each decode; [Chain.proceed] runs the rest of the chain and then the decoder. */
interface DecodeInterceptor {
    val key: String?
    val sortWeight: Int

    suspend fun intercept(chain: Chain): Result<DecodeResult>

    interface Chain {
        val requestContext: RequestContext

        suspend fun proceed(): Result<DecodeResult>
    }
}
