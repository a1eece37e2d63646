// Stand-in for Sketch 4 (not served here): requests and options, turned into Coil 3 requests when loaded.
package com.github.panpf.sketch.request

import android.content.Context
import com.github.panpf.sketch.ComponentRegistry
import com.github.panpf.sketch.Image
import com.github.panpf.sketch.cache.CachePolicy
import com.github.panpf.sketch.decode.ImageInfo
import com.github.panpf.sketch.resize.Precision
import com.github.panpf.sketch.state.StateImage
import com.github.panpf.sketch.transform.Transformation
import com.github.panpf.sketch.util.Size
import org.jetbrains.compose.resources.DrawableResource

/** A placeholder or error image: a [StateImage] or a Compose drawable resource. */
internal sealed interface StateSource {
    data class State(val image: StateImage) : StateSource
    data class Resource(val resource: DrawableResource) : StateSource
}

/** The settings shared by [ImageOptions] and [ImageRequest]. */
internal data class Settings(
    val placeholder: StateSource? = null,
    val error: StateSource? = null,
    val crossfadeMillis: Int? = null,
    val precision: Precision? = null,
    val resizeSize: Size? = null,
    val resizeOnDraw: Boolean? = null,
    val transformations: List<Transformation> = emptyList(),
    val memoryCachePolicy: CachePolicy? = null,
    val resultCachePolicy: CachePolicy? = null,
    val disallowAnimatedImage: Boolean? = null,
    val components: ComponentRegistry? = null,
) {
    /** This request's values win; [defaults] fills in the rest. */
    fun merge(defaults: Settings?): Settings {
        if (defaults == null) return this
        return Settings(
            placeholder = placeholder ?: defaults.placeholder,
            error = error ?: defaults.error,
            crossfadeMillis = crossfadeMillis ?: defaults.crossfadeMillis,
            precision = precision ?: defaults.precision,
            resizeSize = resizeSize ?: defaults.resizeSize,
            resizeOnDraw = resizeOnDraw ?: defaults.resizeOnDraw,
            transformations = defaults.transformations + transformations,
            memoryCachePolicy = memoryCachePolicy ?: defaults.memoryCachePolicy,
            resultCachePolicy = resultCachePolicy ?: defaults.resultCachePolicy,
            disallowAnimatedImage = disallowAnimatedImage ?: defaults.disallowAnimatedImage,
            components = defaults.components?.plus(components) ?: components,
        )
    }
}

/** The builder methods shared by [ImageOptions.Builder] and [ImageRequest.Builder]. */
abstract class SettingsBuilder internal constructor() {
    internal var settings = Settings()

    fun placeholder(stateImage: StateImage?) = apply {
        settings = settings.copy(placeholder = stateImage?.let { StateSource.State(it) })
    }

    fun error(stateImage: StateImage?) = apply {
        settings = settings.copy(error = stateImage?.let { StateSource.State(it) })
    }

    /**
     * Fades the image in over [durationMillis]. Coil always fades from the placeholder, so
     * [fadeStart], [preferExactIntrinsicSize] and [alwaysUse] change nothing here.
     */
    fun crossfade(
        durationMillis: Int = 200,
        fadeStart: Boolean = true,
        preferExactIntrinsicSize: Boolean = false,
        alwaysUse: Boolean = false,
    ) = apply { settings = settings.copy(crossfadeMillis = durationMillis) }

    fun precision(precision: Precision?) = apply { settings = settings.copy(precision = precision) }

    /** Coil's painter scales the image to the drawn area in any case. */
    fun resizeOnDraw(apply: Boolean = true) = apply { settings = settings.copy(resizeOnDraw = apply) }

    fun resize(size: Size, precision: Precision? = null) = apply {
        settings = settings.copy(resizeSize = size, precision = precision ?: settings.precision)
    }

    fun addTransformations(vararg transformations: Transformation) = apply {
        settings = settings.copy(transformations = settings.transformations + transformations)
    }

    fun memoryCachePolicy(policy: CachePolicy) = apply { settings = settings.copy(memoryCachePolicy = policy) }

    /** Coil keeps no cache of transformed results, so there is nothing to turn off. */
    fun resultCachePolicy(policy: CachePolicy) = apply { settings = settings.copy(resultCachePolicy = policy) }

    /** Decoders and decode interceptors for this request only. */
    fun components(block: ComponentRegistry.Builder.() -> Unit) = apply {
        val extra = ComponentRegistry.Builder().apply(block).build()
        settings = settings.copy(components = settings.components?.plus(extra) ?: extra)
    }
}

fun SettingsBuilder.placeholder(resource: DrawableResource) = apply {
    settings = settings.copy(placeholder = StateSource.Resource(resource))
}

fun SettingsBuilder.error(resource: DrawableResource) = apply {
    settings = settings.copy(error = StateSource.Resource(resource))
}

/**
 * Asks for a still image. The Coil set-up here has no animated decoder, so images decode to their
 * first frame in any case.
 */
fun SettingsBuilder.disallowAnimatedImage(disallow: Boolean = true) = apply {
    settings = settings.copy(disallowAnimatedImage = disallow)
}

/** Defaults for the requests of one image state. */
class ImageOptions internal constructor(internal val settings: Settings) {
    class Builder : SettingsBuilder() {
        fun build(): ImageOptions = ImageOptions(settings)
    }

    override fun equals(other: Any?): Boolean = other is ImageOptions && other.settings == settings

    override fun hashCode(): Int = settings.hashCode()
}

fun ImageOptions(block: ImageOptions.Builder.() -> Unit): ImageOptions = ImageOptions.Builder().apply(block).build()

/** One image to load. */
class ImageRequest internal constructor(
    val context: Context,
    val uri: String,
    internal val settings: Settings,
) {
    internal fun withDefaults(options: ImageOptions?): ImageRequest =
        if (options == null) this else ImageRequest(context, uri, settings.merge(options.settings))

    class Builder(private val context: Context, private val uri: String?) : SettingsBuilder() {
        fun build(): ImageRequest = ImageRequest(context, uri.orEmpty(), settings)
    }

    override fun equals(other: Any?): Boolean =
        other is ImageRequest && other.uri == uri && other.settings == settings

    override fun hashCode(): Int = 31 * uri.hashCode() + settings.hashCode()

    override fun toString(): String = "ImageRequest('$uri')"
}

/** What a decoder is working for: the request and the size wanted, when known. */
class RequestContext internal constructor(val request: ImageRequest, val size: Size?)

/** The outcome of a load. */
sealed interface ImageResult {
    val request: ImageRequest

    class Success internal constructor(
        override val request: ImageRequest,
        val image: Image,
        val imageInfo: ImageInfo,
        val extras: Map<String, String>? = null,
    ) : ImageResult

    class Error internal constructor(
        override val request: ImageRequest,
        val throwable: Throwable,
    ) : ImageResult
}
