// Stand-in for Sketch 4 (not served here): placeholder and error images.
package com.github.panpf.sketch.state

import com.github.panpf.sketch.Image
import com.github.panpf.sketch.Sketch
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.toSketchImage

/** An image shown while loading or after a failure. */
interface StateImage {
    val key: String

    fun getImage(sketch: Sketch, request: ImageRequest, throwable: Throwable?): Image?
}

/**
 * The largest image of [uri] (the request's own URI when null) that is already in the memory
 * cache, e.g. the thumbnail a list showed before the full image was opened.
 */
class ThumbnailMemoryCacheStateImage(val uri: String? = null) : StateImage {
    override val key: String = "ThumbnailMemoryCacheStateImage($uri)"

    override fun getImage(sketch: Sketch, request: ImageRequest, throwable: Throwable?): Image? {
        val target = uri ?: request.uri
        if (target.isEmpty()) return null
        val cache = sketch.imageLoader.memoryCache ?: return null
        return cache.keys
            .filter { it.key == target }
            .mapNotNull { cache[it]?.image?.toSketchImage() }
            .maxByOrNull { it.width.toLong() * it.height }
    }

    override fun equals(other: Any?): Boolean = other is ThumbnailMemoryCacheStateImage && other.uri == uri

    override fun hashCode(): Int = uri.hashCode()
}
