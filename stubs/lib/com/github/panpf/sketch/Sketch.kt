// Stand-in for Sketch 4 (not served here): image loading handed on to a Coil 3 ImageLoader.
package com.github.panpf.sketch

import android.content.Context
import com.github.panpf.sketch.cache.MemoryCache
import com.github.panpf.sketch.internal.CoilDecoderBridge
import com.github.panpf.sketch.internal.HttpUriFetcher
import com.github.panpf.sketch.util.Logger
import coil3.ImageLoader

/**
 * Loads images through Coil 3. The decoders and decode interceptors added with [Builder.components]
 * run inside Coil's decode step.
 */
class Sketch private constructor(
    context: Context,
    internal val components: ComponentRegistry,
    val logger: Logger,
) {
    internal val context: Context = context.applicationContext

    internal val imageLoader: ImageLoader = ImageLoader.Builder(this.context)
        .components {
            add(HttpUriFetcher.Factory())
            add(CoilDecoderBridge(this@Sketch))
        }
        .build()

    val memoryCache: MemoryCache = MemoryCache { imageLoader.memoryCache }

    class Builder(private val context: Context) {
        private val registry = ComponentRegistry.Builder()
        private var logLevel = Logger.Level.Info

        fun components(block: ComponentRegistry.Builder.() -> Unit): Builder = apply { registry.block() }

        fun logger(level: Logger.Level): Builder = apply { logLevel = level }

        fun build(): Sketch = Sketch(context, registry.build(), Logger(logLevel))
    }

    internal companion object {
        @Volatile private var singleton: Sketch? = null

        /** The Sketch used when a composable is given none. */
        fun singleton(context: Context): Sketch =
            singleton ?: synchronized(this) {
                singleton ?: Builder(context).build().also { singleton = it }
            }
    }
}
