// Stand-in for Sketch 4 (not served here): Compose image loading handed on to Coil 3's AsyncImagePainter.
package com.github.panpf.sketch

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope.Companion.DefaultFilterQuality
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import com.github.panpf.sketch.internal.AsyncImageContent
import com.github.panpf.sketch.internal.ImageInfos
import com.github.panpf.sketch.internal.toCoilRequest
import com.github.panpf.sketch.decode.ImageInfo
import com.github.panpf.sketch.request.ImageOptions
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.ImageResult
import com.github.panpf.sketch.request.StateSource
import coil3.compose.AsyncImagePainter as CoilPainter
import org.jetbrains.compose.resources.painterResource

/** The Android context, as Sketch's composables name it. */
val LocalPlatformContext: ProvidableCompositionLocal<Context> get() = LocalContext

/** What an image shows now. */
sealed interface PainterState {
    val painter: Painter?

    class Loading internal constructor(override val painter: Painter?) : PainterState
    class Success internal constructor(val result: ImageResult.Success, override val painter: Painter) : PainterState
    class Error internal constructor(val result: ImageResult.Error, override val painter: Painter?) : PainterState
}

/** The load state of one image: its result, what it shows, and the size it is laid out at. */
class AsyncImageState internal constructor(internal val options: ImageOptions?) {
    var result: ImageResult? by mutableStateOf(null)
        private set
    var painterState: PainterState? by mutableStateOf(null)
        private set

    /** Download progress 0..1, or -1 while unknown. */
    internal var progress by mutableFloatStateOf(-1f)
    internal var loading by mutableStateOf(false)
    internal var size: IntSize? by mutableStateOf(null)

    /** Loads at the laid-out [size] from now on; empty sizes are ignored. */
    fun setSizeWithLeast(size: IntSize) {
        if (size.width > 0 && size.height > 0 && size != this.size) this.size = size
    }

    internal fun update(request: ImageRequest, coil: CoilPainter.State) {
        when (coil) {
            is CoilPainter.State.Loading -> {
                loading = true
                painterState = PainterState.Loading(coil.painter)
            }
            is CoilPainter.State.Success -> {
                loading = false
                val image = coil.result.image
                val bitmap = (image as? coil3.BitmapImage)?.bitmap
                // When no info was recorded for the bitmap, this stub builds the info from the
                // image's size with an empty mime type, whereas Sketch reports the type it
                // decoded.
                val info = bitmap?.let { ImageInfos[it] } ?: ImageInfo(image.width, image.height, "")
                val extras = bitmap?.let { ImageInfos.extras(it) }
                val success = ImageResult.Success(request, image.toSketchImage() ?: EmptyImage(image.width, image.height), info, extras)
                result = success
                painterState = PainterState.Success(success, coil.painter)
            }
            is CoilPainter.State.Error -> {
                loading = false
                val error = ImageResult.Error(request, coil.result.throwable)
                result = error
                painterState = PainterState.Error(error, coil.painter)
            }
            CoilPainter.State.Empty -> loading = false
        }
    }
}

private class EmptyImage(override val width: Int, override val height: Int) : Image

@Composable
fun rememberAsyncImageState(options: ImageOptions? = null): AsyncImageState = remember(options) { AsyncImageState(options) }

/** Draws what Coil's painter draws; [state] follows the load. */
class AsyncImagePainter internal constructor(
    private val delegate: Painter,
    val state: AsyncImageState,
) : Painter() {
    private var alpha = 1f
    private var colorFilter: ColorFilter? = null

    override val intrinsicSize get() = delegate.intrinsicSize

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        with(delegate) { draw(size, alpha, colorFilter) }
    }
}

@Composable
fun rememberAsyncImagePainter(
    uri: String?,
    state: AsyncImageState = rememberAsyncImageState(),
    contentScale: ContentScale = ContentScale.Fit,
    filterQuality: FilterQuality = DefaultFilterQuality,
): AsyncImagePainter {
    val context = LocalContext.current
    val request = remember(uri, state) { ImageRequest.Builder(context, uri).build().withDefaults(state.options) }
    return rememberSketchPainter(request, state, contentScale, filterQuality, Sketch.singleton(context))
}

@Composable
fun AsyncImage(
    request: ImageRequest,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    state: AsyncImageState = rememberAsyncImageState(),
    sketch: Sketch? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DefaultFilterQuality,
) {
    val context = LocalContext.current
    val full = remember(request, state) { request.withDefaults(state.options) }
    val painter = rememberSketchPainter(full, state, contentScale, filterQuality, sketch ?: Sketch.singleton(context))
    AsyncImageContent(
        modifier = modifier,
        painter = painter,
        contentDescription = contentDescription,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}

/** [ImageRequest] with the defaults of [state]'s options filled in. */
internal fun ImageRequest.withStateDefaults(state: AsyncImageState): ImageRequest = withDefaults(state.options)

@Composable
internal fun rememberSketchPainter(
    request: ImageRequest,
    state: AsyncImageState,
    contentScale: ContentScale,
    filterQuality: FilterQuality,
    sketch: Sketch,
): AsyncImagePainter {
    val placeholder = rememberStatePainter(request.settings.placeholder, sketch, request)
    val error = rememberStatePainter(request.settings.error, sketch, request)
    val coilRequest = remember(request, state.size) {
        request.toCoilRequest(state.size) { p -> state.progress = p }
    }
    // In this stub, loading goes through Coil 3's painter and the image loader held by the Sketch
    // object, not through Sketch's own request pipeline and decoders.
    val coil = coil3.compose.rememberAsyncImagePainter(
        model = coilRequest,
        imageLoader = sketch.imageLoader,
        placeholder = placeholder,
        error = error,
        fallback = error,
        onLoading = { state.progress = -1f; state.update(request, it) },
        onSuccess = { state.update(request, it) },
        onError = { state.update(request, it) },
        contentScale = contentScale,
        filterQuality = filterQuality,
    )
    return remember(coil, state) { AsyncImagePainter(coil, state) }
}

@Composable
private fun rememberStatePainter(source: StateSource?, sketch: Sketch, request: ImageRequest): Painter? =
    when (source) {
        null -> null
        is StateSource.Resource -> painterResource(source.resource)
        is StateSource.State -> remember(source, request) {
            val image = runCatching { source.image.getImage(sketch, request, null) }
                .onFailure { e -> sketch.logger.w { "StateImage ${source.image.key} failed: ${e.message}" } }
                .getOrNull()
            image?.bitmapOrNull?.let { BitmapPainter(it.asImageBitmap()) }
        }
    }
