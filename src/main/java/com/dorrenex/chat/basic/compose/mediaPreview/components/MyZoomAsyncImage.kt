/*
 * Shows a zoomable Sketch image with a pie-shaped progress indicator in the theme's primary colour
 * and an optional recoloured scroll bar, and can hide the image behind face masks. When `detected`
 * is given, the request decodes only a static frame. The modifier then paints a plain
 * surface-coloured rectangle over the whole area until `canDrawInPreview` confirms that the loaded
 * image matches the detection. Any faces are passed to `SketchZoomAsyncImage` as a draw lambda.
 * Arrow-key zoom is bound only when `showKeyZoom` is true.
 */
package com.dorrenex.chat.basic.compose.mediaPreview.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.github.panpf.sketch.AsyncImageState
import com.github.panpf.sketch.LocalPlatformContext
import com.github.panpf.sketch.PainterState
import com.github.panpf.sketch.Sketch
import com.github.panpf.sketch.ability.progressIndicator
import com.github.panpf.sketch.painter.SectorProgressPainter
import com.github.panpf.sketch.painter.rememberSectorProgressPainter
import com.github.panpf.sketch.rememberAsyncImageState
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.disallowAnimatedImage
import com.github.panpf.sketch.resize.Precision
import com.github.panpf.sketch.state.ThumbnailMemoryCacheStateImage
import com.github.panpf.zoomimage.SketchZoomAsyncImage
import com.github.panpf.zoomimage.SketchZoomState
import com.github.panpf.zoomimage.compose.zoom.ScrollBarSpec
import com.github.panpf.zoomimage.compose.zoom.bindKeyZoomWithKeyEventFlow
import com.github.panpf.zoomimage.rememberSketchZoomState
import com.dorrenex.chat.basic.compose.mediaPreview.AppEvents
import com.dorrenex.chat.comm.FaceImageDisplay
import io.modifier.core.ui.images.face.FaceMaskStyle
import io.modifier.core.ui.images.face.drawFaceMasks
import org.koin.compose.koinInject

/**
 * 使用主题主色的 SectorProgressPainter，显示一个扇形进度（饼）
 */
@Composable
fun rememberThemeSectorProgressPainter(
    hiddenWhenIndeterminate: Boolean = false,
    hiddenWhenCompleted: Boolean = true,
    stepAnimationDuration: Int = 150
): SectorProgressPainter {
    // One primary colour feeds the stroke, the progress and the background, and the background is
    // that colour at 40% alpha, so the unfilled part of the pie is a faded copy of the filled
    // part.
    val progressColor = MaterialTheme.colorScheme.primary
    return rememberSectorProgressPainter(
        backgroundColor = progressColor.copy(alpha = 0.4f),
        strokeColor = progressColor,
        progressColor = progressColor,
        hiddenWhenIndeterminate = hiddenWhenIndeterminate,
        hiddenWhenCompleted = hiddenWhenCompleted,
        stepAnimationDuration = stepAnimationDuration,
    )
}

@Composable
fun MyZoomAsyncImage(
    uri: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    placeholderUri: String? = null,
    state: AsyncImageState = rememberAsyncImageState(),
    zoomState: SketchZoomState = rememberSketchZoomState(),
    color: Color? = null,
    showKeyZoom: Boolean = false,
    onTap: ((Offset) -> Unit)? = null,
    /** 人脸检测结果；非空时在图片上绘制脸部遮罩，可绘制前以纯色占位 */
    detected: FaceImageDisplay.Detected? = null,
    /** 脸部遮罩样式 */
    style: FaceMaskStyle = FaceMaskStyle.Slate,
) {
    val context = LocalPlatformContext.current
    // The request is not remembered, so it is rebuilt on every recomposition, and the branch on
    // `detected` picks one of two loading strategies.
    val request = ImageRequest.Builder(context, uri).apply {
        if (detected == null) {
            // 无检测结果：缩略图即时占位 + crossfade（不从透明开始淡入）
            placeholder(ThumbnailMemoryCacheStateImage(placeholderUri))
            // The crossfade runs from the placeholder already on screen instead of from
            // transparent, so the thumbnail never flashes out.
            crossfade(fadeStart = false)
        } else {
            // 有检测结果：不用缩略图占位，置灰底由 imageModifier 按 detected 画出；
            // 禁用动图 + LESS_PIXELS，只取静态帧
            disallowAnimatedImage()
            precision(Precision.LESS_PIXELS)
            // A surface-coloured cover hides this branch's image until it is ready, so no
            // thumbnail placeholder is set.
            resizeOnDraw(false)
        }
    }.build()
    val sketch = koinInject<Sketch>()
    // 进度指示器
    val progressIndicatorModifier = modifier.progressIndicator(state, rememberThemeSectorProgressPainter())
    // The spec is remembered per colour, and a null colour gives a null spec that is passed
    // straight on as `scrollBar`.
    val scrollBarSpec = remember(color) {
        color?.let {
            ScrollBarSpec.Default.copy(color = it)
        }
    }

    // 有检测结果时，可绘制前用 surface 纯色覆盖整图
    val pipelineSurface = MaterialTheme.colorScheme.surface
    val imageModifier = if (detected != null) {
        progressIndicatorModifier.drawWithContent {
            // This check runs on each draw pass against the live image and zoom state, so the
            // cover lifts by itself once loading succeeds and the content size is known.
            if (detected.canDrawInPreview(state, zoomState)) drawContent()
            else drawRect(pipelineSurface)
        }
    } else {
        progressIndicatorModifier
    }

    // 有人脸时交给 SketchZoomAsyncImage 在图片内容上绘制脸部遮罩，随缩放平移贴合
    val faces = detected?.metadata?.faces?.takeIf { it.isNotEmpty() }
    // Keying `remember` on the faces and the style keeps the same lambda across recompositions
    // until either one changes.
    val drawFaces: (DrawScope.(Size) -> Unit)? = faces?.let { fs ->
        remember(fs, style) { { canvasSize -> drawFaceMasks(fs, style, canvasSize) } }
    }

    SketchZoomAsyncImage(
        request = request,
        contentDescription = contentDescription,
        modifier = imageModifier,
        sketch = sketch,
        state = state,
        zoomState = zoomState,
        scrollBar = scrollBarSpec,
        onTap = onTap,
        drawFaces = drawFaces,
    )

    // `AppEvents` is injected and the key flow is bound only while this flag is true.
    if (showKeyZoom) {
        val events = koinInject<AppEvents>()
        bindKeyZoomWithKeyEventFlow(events.keyEvent, zoomState.zoomable)
    }
}

// 图片已成功加载、原图尺寸与检测结果一致且缩放内容尺寸有效时才可绘制
fun FaceImageDisplay.Detected.canDrawInPreview(
    imageState: AsyncImageState,
    zoomState: SketchZoomState,
): Boolean {
    // Any painter state other than `Success`, such as loading or error, returns false and keeps
    // the cover in place.
    val result = (imageState.painterState as? PainterState.Success)?.result ?: return false
    val info = result.imageInfo ?: return false
    // A width or height of 0 means the zoom content has not been measured yet, so drawing waits.
    val contentSize = zoomState.zoomable.contentSize
    return matchesImageSize(info.width, info.height) &&
        contentSize.width > 0 && contentSize.height > 0
}
