/*
 * Turns a BlurHash, given either raw or as a blurhash: URI, into a placeholder Image. getImage
 * normalizes the hash and the target size, checks that the hash is valid and tries the Sketch
 * memory cache before decoding. A fresh decode is then stored back in the cache, with cachePolicy
 * gating the read and the write steps separately.
 */
package io.modifier.core.ui.compose.sketch

import com.github.panpf.sketch.Image
import com.github.panpf.sketch.Sketch
import com.github.panpf.sketch.asImage
import com.github.panpf.sketch.cache.CachePolicy
import com.github.panpf.sketch.cache.ImageCacheValue
import com.github.panpf.sketch.cache.MemoryCache
import com.github.panpf.sketch.fetch.isBlurHashUri
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.state.StateImage
import com.github.panpf.sketch.util.BlurHashUtil
import com.github.panpf.sketch.util.Size
import com.github.panpf.sketch.util.blurHashMemoryCacheKey
import com.github.panpf.sketch.util.decodeBlurHashToBitmap
import com.github.panpf.sketch.util.limitSide
import com.github.panpf.sketch.util.resolveBlurHashBitmapSize
import com.github.panpf.sketch.util.toUri

/**
 * 基于 BlurHash 的 [StateImage] 实现
 *
 * 负责把一个表达“模糊图占位”的 BlurHash 转成 [Image]，作为视觉上更自然的占位效果。
 */
data class BlurHashStateImage(
    /**
     * BlurHash 字符串（直接传或通过 blurhash: URI 传都可以）
     */
    val blurHash: String,

    /**
     * 表示生成的图像大小，用来计算缓存
     */
    val size: Size? = null,

    /**
     * 如果有维度限制，可使用它
     */
    val maxSide: Int? = null,

    /**
     * 本次是否使用缓存
     */
    val cachePolicy: CachePolicy? = null,
) : StateImage {

    /**
     * 唯一标识
     */
    override val key: String =
        "BlurHashStateImage('${blurHash}',$size,$maxSide,$cachePolicy)"

    /**
     * 这里不需要错误图，只根据 blurHash 和大小生成 Image
     */
    override fun getImage(sketch: Sketch, request: ImageRequest, throwable: Throwable?): Image? {
        // 规范化 blurHash（支持 blurhash: URI）和大小
        val (normalizedHash, targetSize) = if (isBlurHashUri(blurHash)) {
            // In the URI form the hash is the URI's authority and the URI is also passed when
            // resolving the bitmap size, while the raw form resolves the size from size alone;
            // both forms then cap the size with maxSide.
            val uri = blurHash.toUri()
            val hashSize = resolveBlurHashBitmapSize(uri, size)
            uri.authority.orEmpty() to hashSize.limitSide(maxSide)
        } else {
            val hashSize = resolveBlurHashBitmapSize(null, size)
            blurHash to hashSize.limitSide(maxSide)
        }
        // An invalid hash throws IllegalArgumentException instead of returning null, so the caller
        // sees the failure rather than an empty placeholder.
        require(BlurHashUtil.isValid(normalizedHash)) { "Invalid blurHash: $blurHash" }

        // 缓存 key 和每个大小一一对应
        val cacheKey = blurHashMemoryCacheKey(normalizedHash, targetSize)
        val memoryCache = sketch.memoryCache

        // 先从缓存取
        if (cachePolicy == null || cachePolicy.readEnabled) {
            // A null cachePolicy counts as read-enabled, and on a hit the cached image is returned
            // with no decode.
            memoryCache[cacheKey]?.image?.let { return it }
        }

        // 解码 blurHash
        val decodeResult = runCatching {
            // Decoding uses the capped width and height, so maxSide limits the dimensions of the
            // decoded bitmap itself.
            decodeBlurHashToBitmap(normalizedHash, targetSize.width, targetSize.height)
        }
        // 记录错误
        decodeResult.onFailure { error ->
            sketch.logger.w {
                "BlurHashStateImage decode blurHash failed, blurHash=$normalizedHash, size=$targetSize, error=${error.message}"
            }
        }
        // A failed decode gives null here and the method returns before the write step, so
        // failures are never cached.
        val drawable = decodeResult.getOrNull()?.asImage() ?: return null

        // 存到 memory cache 里
        if (cachePolicy == null || cachePolicy.writeEnabled) {
            memoryCache.put(cacheKey, ImageCacheValue(drawable))
        }
        return drawable
    }

    /**
     * Prints the same four properties as key, but names each field.
     */
    override fun toString(): String {
        return "BlurHashStateImage(blurHash='$blurHash', size=$size, maxSide=$maxSide, cachePolicy=$cachePolicy)"
    }
}
