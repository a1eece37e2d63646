// Stand-in for Sketch 4 (not served here): the glue that hands Sketch requests, decoders and interceptors to Coil 3.
package com.github.panpf.sketch.internal

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import coil3.Extras
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.ImageSource
import coil3.fetch.FetchResult as CoilFetchResult
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.getExtra
import coil3.request.Options
import coil3.request.crossfade
import coil3.request.transformations
import coil3.size.Precision as CoilPrecision
import coil3.toBitmap
import com.github.panpf.sketch.Sketch
import com.github.panpf.sketch.bitmapOrNull
import com.github.panpf.sketch.cache.CachePolicy
import com.github.panpf.sketch.decode.DecodeInterceptor
import com.github.panpf.sketch.decode.DecodeResult
import com.github.panpf.sketch.decode.ImageInfo
import com.github.panpf.sketch.decode.internal.readImageInfo
import com.github.panpf.sketch.fetch.FetchResult
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.RequestContext
import com.github.panpf.sketch.source.DataSource
import com.github.panpf.sketch.toSketchImage
import com.github.panpf.sketch.transform.Transformation
import com.github.panpf.sketch.util.Size
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer

/** The Sketch request behind a Coil request. */
internal val SketchRequestKey = Extras.Key<ImageRequest?>(null)

/** Told the download progress (0..1) of a Coil request. */
internal val ProgressListenerKey = Extras.Key<((Float) -> Unit)?>(null)

/** The source info of decoded bitmaps, so a result can tell the original size of its image. */
internal object ImageInfos {
    private val map: MutableMap<Bitmap, ImageInfo> = Collections.synchronizedMap(WeakHashMap())

    fun put(bitmap: Bitmap, info: ImageInfo) {
        map[bitmap] = info
    }

    operator fun get(bitmap: Bitmap): ImageInfo? = map[bitmap]

    /** The decode extras of each bitmap, handed on to the bitmaps that transformations make of it. */
    private val extras: MutableMap<Bitmap, Map<String, String>> = Collections.synchronizedMap(WeakHashMap())

    fun putExtras(bitmap: Bitmap, value: Map<String, String>?) {
        if (value != null) extras[bitmap] = value
    }

    fun extras(bitmap: Bitmap): Map<String, String>? = extras[bitmap]
}

internal fun ImageRequest.toCoilRequest(size: IntSize?, onProgress: ((Float) -> Unit)?): coil3.request.ImageRequest {
    val s = settings
    // Only crossfade, precision, size, transformations and memory cache policy reach Coil; the
    // result cache policy is dropped, unlike Sketch, which uses it to read and write its result
    // disk cache.
    return coil3.request.ImageRequest.Builder(context)
        .data(uri.ifEmpty { null })
        .apply {
            extras[SketchRequestKey] = this@toCoilRequest
            if (onProgress != null) extras[ProgressListenerKey] = onProgress
            s.crossfadeMillis?.let { crossfade(it) }
            // Every precision becomes Coil's INEXACT, so nothing is cropped to the resize size,
            // unlike Sketch, whose EXACTLY and SAME_ASPECT_RATIO precisions crop to it.
            if (s.precision != null) precision(CoilPrecision.INEXACT)
            val target = s.resizeSize ?: size?.let { Size(it.width, it.height) }
            if (target != null && target.width > 0 && target.height > 0) size(target.width, target.height)
            if (s.transformations.isNotEmpty()) transformations(s.transformations.map(::CoilTransformation))
            s.memoryCachePolicy?.let {
                memoryCachePolicy(if (it == CachePolicy.DISABLED) coil3.request.CachePolicy.DISABLED else coil3.request.CachePolicy.ENABLED)
            }
        }
        .build()
}

private class CoilTransformation(private val transformation: Transformation) : coil3.transform.Transformation() {
    override val cacheKey: String get() = transformation.key

    override suspend fun transform(input: Bitmap, size: coil3.size.Size): Bitmap =
        transformation.transform(input).also { ImageInfos.putExtras(it, ImageInfos.extras(input)) }
}

/**
 * Runs Sketch's decode step inside Coil's: the Sketch decoders get the first try, Coil's own
 * decoders the rest, and the decode interceptors wrap either.
 */
internal class CoilDecoderBridge(private val sketch: Sketch) : coil3.decode.Decoder.Factory {
    override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): coil3.decode.Decoder? {
        val request = options.getExtra(SketchRequestKey) ?: return null
        val components = sketch.components + request.settings.components
        val dataSource = DataSource { result.source.source().peek() }
        val fetch = FetchResult(dataSource, result.mimeType)
        val width = (options.size.width as? coil3.size.Dimension.Pixels)?.px
        val height = (options.size.height as? coil3.size.Dimension.Pixels)?.px
        val requestContext = RequestContext(request, if (width != null && height != null) Size(width, height) else null)
        val sketchDecoder = components.decoderFactories.firstNotNullOfOrNull { it.create(requestContext, fetch) }
        val interceptors = components.decodeInterceptors
        if (sketchDecoder == null && interceptors.isEmpty()) {
            return coilDecoder(result, options, imageLoader, dataSource)
        }
        return coil3.decode.Decoder {
            var sampled = false
            suspend fun base(): DecodeResult {
                if (sketchDecoder != null) return sketchDecoder.decode()
                val info = runCatching { dataSource.readImageInfo() }.getOrNull()
                val next = nextDecoder(result, options, imageLoader)
                val decoded = next.decode() ?: error("No image decoded")
                sampled = decoded.isSampled
                val image = decoded.image.toSketchImage() ?: decoded.image.toBitmap().let { com.github.panpf.sketch.BitmapImage(it) }
                return DecodeResult(image, info ?: ImageInfo(image.width, image.height, result.mimeType.orEmpty()))
            }
            suspend fun proceedAt(index: Int): Result<DecodeResult> =
                if (index < interceptors.size) {
                    interceptors[index].intercept(object : DecodeInterceptor.Chain {
                        override val requestContext: RequestContext = requestContext
                        override suspend fun proceed(): Result<DecodeResult> = proceedAt(index + 1)
                    })
                } else {
                    runCatching { base() }
                }
            val out = proceedAt(0).getOrThrow()
            val bitmap = out.image.bitmapOrNull ?: error("Decoded image has no bitmap")
            ImageInfos.put(bitmap, out.imageInfo)
            ImageInfos.putExtras(bitmap, out.extras)
            coil3.decode.DecodeResult(
                bitmap.asImage(),
                sampled || bitmap.width != out.imageInfo.width || bitmap.height != out.imageInfo.height,
            )
        }
    }

    /** Coil's own decoding, with the source's size recorded for the result. */
    private fun coilDecoder(result: SourceFetchResult, options: Options, imageLoader: ImageLoader, dataSource: DataSource) =
        coil3.decode.Decoder {
            val info = runCatching { dataSource.readImageInfo() }.getOrNull()
            val decoded = nextDecoder(result, options, imageLoader).decode()
            val bitmap = (decoded?.image as? coil3.BitmapImage)?.bitmap
            if (bitmap != null && info != null) ImageInfos.put(bitmap, info)
            decoded
        }

    private fun nextDecoder(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): coil3.decode.Decoder {
        val index = imageLoader.components.decoderFactories.indexOf(this)
        return imageLoader.components.newDecoder(result, options, imageLoader, index + 1)?.first
            ?: error("No decoder for ${result.mimeType}")
    }
}

/** Fetches http and https images, telling the request's progress listener as bytes arrive. */
internal class HttpUriFetcher(private val url: String, private val options: Options) : Fetcher {
    /**
     * The whole download is held in memory and no disk cache is written, unlike Sketch's
     * HttpUriFetcher, which stores downloads in its download cache when the request's policy
     * allows it.
     */
    override suspend fun fetch(): CoilFetchResult = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.instanceFollowRedirects = true
            val code = connection.responseCode
            if (code !in 200..299) throw IllegalStateException("HTTP $code for $url")
            val total = connection.contentLengthLong
            val listener = options.getExtra(ProgressListenerKey)
            val buffer = Buffer()
            connection.inputStream.use { input ->
                val chunk = ByteArray(16 * 1024)
                var done = 0L
                while (true) {
                    val n = input.read(chunk)
                    if (n < 0) break
                    buffer.write(chunk, 0, n)
                    done += n
                    if (listener != null && total > 0) listener((done.toFloat() / total).coerceAtMost(1f))
                }
            }
            listener?.invoke(1f)
            SourceFetchResult(
                source = ImageSource(buffer, options.fileSystem),
                mimeType = connection.contentType?.substringBefore(';')?.trim(),
                dataSource = coil3.decode.DataSource.NETWORK,
            )
        } finally {
            connection.disconnect()
        }
    }

    class Factory : Fetcher.Factory<coil3.Uri> {
        override fun create(data: coil3.Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            val scheme = data.scheme?.lowercase()
            if (scheme != "http" && scheme != "https") return null
            return HttpUriFetcher(data.toString(), options)
        }
    }
}
