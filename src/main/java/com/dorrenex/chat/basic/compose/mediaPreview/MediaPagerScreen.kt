/*
 * Shows a full-screen, swipeable preview of images and videos described by a navigation route
 * whose params string is parsed into items and positions. MediaPagerScreen stacks three layers: a
 * blurred background for the current item, a horizontal pager whose pages are either a video
 * player or a photo viewer, and a header row with a back button and a page counter. One palette
 * state is created here and handed to the background's result collector, every photo viewer, the
 * headers and the page indicator, which color themselves from it. A vertical drag on the pager
 * moves it by an animated pixel offset that also fades and shrinks it. Key events are forwarded to
 * the app event bus once the root box takes focus after first composition.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.panpf.sketch.AsyncImage
import com.github.panpf.sketch.LocalPlatformContext
import com.github.panpf.sketch.rememberAsyncImageState
import com.github.panpf.sketch.cache.CachePolicy
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.disallowAnimatedImage
import com.github.panpf.sketch.resize.Precision
import com.github.panpf.sketch.transform.BlurTransformation
import com.github.panpf.sketch.util.toSketchSize
import com.github.panpf.sketch.util.windowContainerSize
import com.dorrenex.chat.basic.compose.mediaPreview.components.TurnPageIndicator
import com.dorrenex.chat.basic.compose.mediaPreview.image.palette.PhotoPalette
import com.dorrenex.chat.basic.compose.mediaPreview.img.Photo
import com.dorrenex.chat.basic.compose.mediaPreview.img.PhotoViewer
import com.dorrenex.chat.basic.compose.mediaPreview.img.getTopMargin
import com.dorrenex.chat.comm.requiresFaceMask
import com.dorrenex.chat.nav.Destinations
import io.modifier.core.platform.PlatformVideoPlayer
import io.modifier.core.ui.images.face.rememberFaceCropState
import io.modifier.core.ui.widget.views.pager_indicator.PageCounter
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import kotlin.math.abs
import kotlin.math.max

@Composable
fun MediaPagerScreen(
    r: Destinations.MediaPreviewScreenRoute,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {
    // Not remembered, so it is parsed again on every recomposition. It supplies the items, the
    // absolute index of items[0] (startPosition), the absolute initial index and the total count
    // used below.
    val params = MediaPagerParams.parse(r.params)
    val appEvents: AppEvents = koinInject()
    val scope = rememberCoroutineScope()

    val focusRequester: FocusRequester = remember { FocusRequester() }

    var openViewer by rememberSaveable { mutableStateOf(false) }
    // The box must be focusable and attached to focusRequester to receive keys. Returning true
    // consumes every key event, and each event launches its own coroutine that forwards the native
    // event.
    Box(Modifier.fillMaxSize().focusable().focusRequester(focusRequester).onKeyEvent { keyEvent ->
        scope.launch {
            val event = keyEvent.nativeKeyEvent
            emitKeyEvent(appEvents, event)
        }
        true
    }) {
        // The pager works with relative pages, so the absolute initial position is shifted by the
        // window start. For example, initialPosition 12 with startPosition 10 opens on page 2.
        val pagerState = rememberPagerState(
            initialPage = params.initialPosition - params.startPosition,
            pageCount = { params.items.size },
        )

        // The current page's item decides the background below; it changes as soon as currentPage
        // moves to another page.
        val pageContent = params.items[pagerState.currentPage]
        val defaultPalette = MaterialTheme.colorScheme
        // Remembered without a key, so one palette state lives across all pages and starts from
        // the theme's colors until a result replaces it.
        val palette = remember { mutableStateOf(PhotoPalette(defaultPalette)) }

        // For URLs that need a face mask, only a surface-colored box is drawn, so no blurred image
        // loads and nothing is collected into the palette from the background.
        if (requiresFaceMask(pageContent.url)) {
            Box(Modifier.fillMaxSize().background(defaultPalette.surface))
        } else {
            PagerBackground(pageContent.url, palette)
        }
        val density = LocalDensity.current
        // A quarter of the window height, which is the vertical drag distance passed to
        // detectMediaDismissDrag and used to scale the fade.
        val swipeOffsetLimit = with(density) { windowContainerSize().height.toDp() / 4 }
        // The vertical offset is in pixels and is shared with the drag detector, which animates
        // it; isDismissing is the flag it shares with that detector.
        val offset = remember { Animatable(0f) }
        val isDismissing = remember { mutableStateOf(false) }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                detectMediaDismissDrag(
                    scope,
                    isDismissing,
                    offset,
                    params,
                    pagerState,
                    density,
                    swipeOffsetLimit
                )
            }.offset(y = with(density) { offset.value.toDp() })
                .graphicsLayer {
                    // With a 400 px limit, a 200 px drag gives alpha 1 - 200/800 = 0.75, and alpha
                    // stops at 0.5 from 400 px onward.
                    alpha = max(
                        0.5f,
                        1f - abs(offset.value) / (with(density) { swipeOffsetLimit.toPx() } * 2)
                    )
                    // zoom out
                    scaleX = max(
                        0.9f,
                        1f - abs(offset.value) / (with(density) { swipeOffsetLimit.toPx() } * 5)
                    )
                    // Scale uses a divisor five times the limit, so with 400 px a 100 px drag
                    // gives 0.95, and it reaches its 0.9 floor at only 200 px.
                    scaleY =
                        max(
                            0.9f,
                            1f - abs(offset.value) / (with(density) { swipeOffsetLimit.toPx() } * 5)
                        )
                },
        ) { index ->
            val item = params.items[index]
            // The derived state flips only when currentPage crosses this index, so page content is
            // not recomposed on every other page change.
            val selectedPage = remember {
                derivedStateOf {
                    pagerState.currentPage == index
                }
            }
            if (item.isVideo) {
                // Only the selected page passes true as the third argument, so each page's player
                // is told whether it is the current one.
                PlatformVideoPlayer(
                    Modifier,
                    item.url,
                    selectedPage.value,
                    false,
                )
            } else {
                // A new Photo is built on each recomposition of this page.
                val photo = Photo(
                    item.url,
                    ownerGender = item.ownerGender,
                )
                // openViewer is saved across configuration changes and only ever set to true here,
                // so once any viewer starts its unlock intro, every viewer receives locked = true.
                PhotoViewer(
                    photo = photo,
                    photoPaletteState = palette,
                    enabled = selectedPage.value,
                    locked = openViewer,
                    onUnlockIntroStarted = { openViewer = true },
                )
            }
        }
        // Drawn after the pager so the headers and indicator sit above the pages.
        PagerHeaders(params, pagerState, palette)
        TurnPageIndicator(pagerState, palette)
    }
    // Runs once after the first composition, when the focusRequester is already attached, so the
    // root box can take focus and receive key events.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
private fun PagerBackground(
    url: String,
    palette: MutableState<PhotoPalette>,
) {
    // Keyed on the url, this provides the modifier and alignment applied to the background image
    // with crop scaling.
    val faceCropState = rememberFaceCropState(url, ContentScale.Crop)
    val defaultColorScheme = MaterialTheme.colorScheme
    val asyncImageState = rememberAsyncImageState()
    // Started once. Because asyncImageState is the same object for every url, the flow emits each
    // new load result, including those after page changes, into the palette collector.
    LaunchedEffect(Unit) {
        snapshotFlow {
            asyncImageState.result
        }.collect(PhotoPaletteCollector(palette, defaultColorScheme))
    }
    val windowContainerSize = windowContainerSize()
    // Remembered without a key, so the decode size stays a quarter of the window size measured at
    // first composition.
    val resizeSize = remember { windowContainerSize.div(4).toSketchSize() }
    val context = LocalPlatformContext.current
    AsyncImage(
        request = ImageRequest.Builder(context, url).apply {
            resize(
                size = resizeSize,
                precision = Precision.SMALLER_SIZE,
            )
            // The image is decoded no larger than the reduced size, then blurred with a
            // translucent dark mask. Memory and result caches are disabled, so each load is
            // decoded again.
            addTransformations(BlurTransformation(radius = 20, maskColor = 0x63000000))
            memoryCachePolicy(CachePolicy.DISABLED)
            resultCachePolicy(CachePolicy.DISABLED)
            disallowAnimatedImage()
            // alwaysUse applies the 400 ms crossfade on every load, so switching pages fades the
            // new background in.
            crossfade(400, alwaysUse = true)
            resizeOnDraw()
            components { PaletteComponentsConfig(this) }
        }.build(),
        contentDescription = "Background",
        modifier = Modifier.fillMaxSize().then(faceCropState.modifier),
        state = asyncImageState,
        contentScale = ContentScale.Crop,
        alignment = faceCropState.alignment,
    )
}

@Composable
private fun PagerHeaders(
    params: MediaPagerParams,
    pagerState: PagerState,
    palette: MutableState<PhotoPalette>,
) {
    val scope = rememberCoroutineScope()
    val context = LocalPlatformContext.current
    val density = LocalDensity.current
    val topMargin = remember { with(density) { getTopMargin(context).toDp() } }
    Box(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back action runs in a coroutine with the pager state, so the current page can be
            // reported before leaving.
            IconButton(
                onClick = { scope.launch { emitPreviewIndexAndBack(params, pagerState) } },
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = palette.value.containerColor,
                    contentColor = palette.value.contentColor,
                ),
            ) {
                ComposableSingletonsMediaPagerScreenKt.backArrowIcon()
            }

            // 添加占位符
            Spacer(modifier = Modifier.weight(1f))

            // 右侧元素
            val events: AppEvents = koinInject()
            Spacer(modifier = Modifier.size(10.dp))
            // Converts the relative page back to an absolute index, for example page 2 with
            // startPosition 10 shows 12. The count comes from totalCount, which can exceed the
            // number of loaded items.
            PageCounter(
                index = pagerState.currentPage + params.startPosition,
                pageCount = params.totalCount,
                modifier = Modifier
                    .height(40.dp),
                background = palette.value.containerColor,
                textColor = palette.value.contentColor,
                style = TextStyle(fontSize = 12.sp),
                contentPadding = PaddingValues(horizontal = 14.dp)
            )
        }
    }
}
