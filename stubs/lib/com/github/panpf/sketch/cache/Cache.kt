// Stand-in for Sketch 4 (not served here): cache policies and a memory cache kept in Coil 3's memory cache.
package com.github.panpf.sketch.cache

import com.github.panpf.sketch.Image
import com.github.panpf.sketch.toCoilImage
import com.github.panpf.sketch.toSketchImage

enum class CachePolicy(val readEnabled: Boolean, val writeEnabled: Boolean) {
    ENABLED(true, true),
    DISABLED(false, false),
}

class ImageCacheValue(val image: Image)

/** Images by key; the entries live in the Coil image loader's memory cache. */
class MemoryCache internal constructor(private val coilCache: () -> coil3.memory.MemoryCache?) {
    operator fun get(key: String): ImageCacheValue? {
        val value = coilCache()?.get(coil3.memory.MemoryCache.Key(key)) ?: return null
        return value.image.toSketchImage()?.let(::ImageCacheValue)
    }

    fun put(key: String, value: ImageCacheValue) {
        val image = value.image.toCoilImage() ?: return
        coilCache()?.set(coil3.memory.MemoryCache.Key(key), coil3.memory.MemoryCache.Value(image))
    }
}
