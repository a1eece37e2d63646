package io.modifier.core.ui.compose.layer

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import kotlin.math.roundToInt

/** What a [TargetLayer] is anchored to. */
sealed interface LayerTarget {
    /** The composable marked with [layerTag] of the same tag. */
    data class Tag(val tag: String) : LayerTarget
}

/** A layer's shift from the target's centre. */
sealed interface TargetAlignmentOffset {
    /** [value] times the target's size on that axis. */
    data class Target(val value: Float) : TargetAlignmentOffset
}

/** Where the tagged composables of one [LayerContainer] are, in window coordinates. */
internal class LayerContainerState {
    val tagBounds = mutableStateMapOf<String, Rect>()
}

internal val LocalLayerContainer = staticCompositionLocalOf<LayerContainerState?> { null }

/** The scope in which [layerTag] marks targets and [TargetLayer]s find them. */
@Composable
fun LayerContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val state = remember { LayerContainerState() }
    CompositionLocalProvider(LocalLayerContainer provides state) {
        Box(modifier) { content() }
    }
}

/** Marks this composable as the target [tag] of [TargetLayer]s in the same [LayerContainer]. */
fun Modifier.layerTag(tag: String): Modifier = composed {
    val state = LocalLayerContainer.current
    if (state == null) {
        this
    } else {
        DisposableEffect(state, tag) {
            onDispose { state.tagBounds.remove(tag) }
        }
        onGloballyPositioned { state.tagBounds[tag] = it.boundsInWindow() }
    }
}

/**
 * While [attach] is true and the [target] is laid out, shows [content] over everything, centred on
 * the target and shifted by [alignmentOffsetX] / [alignmentOffsetY]. A touch outside the content
 * (with [detachOnTouchOutside] or [detachOnTouchBackground]) or a back press then calls [onDetach].
 */
@Composable
fun TargetLayer(
    target: LayerTarget,
    attach: Boolean,
    onDetach: () -> Unit = {},
    detachOnTouchOutside: Boolean = false,
    detachOnTouchBackground: Boolean = false,
    alignmentOffsetX: TargetAlignmentOffset? = null,
    alignmentOffsetY: TargetAlignmentOffset? = null,
    content: @Composable () -> Unit,
) {
    if (!attach) return
    val tag = when (target) {
        is LayerTarget.Tag -> target.tag
    }
    val bounds = LocalLayerContainer.current?.tagBounds?.get(tag) ?: return
    val detachOnTouch = detachOnTouchOutside || detachOnTouchBackground
    Popup(
        popupPositionProvider = TargetPositionProvider(bounds, alignmentOffsetX, alignmentOffsetY),
        onDismissRequest = onDetach,
        properties = PopupProperties(focusable = detachOnTouch, dismissOnClickOutside = detachOnTouch),
        content = content,
    )
}

private class TargetPositionProvider(
    private val target: Rect,
    private val offsetX: TargetAlignmentOffset?,
    private val offsetY: TargetAlignmentOffset?,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val x = target.center.x - popupContentSize.width / 2f + offsetX.of(target.width)
        val y = target.center.y - popupContentSize.height / 2f + offsetY.of(target.height)
        return IntOffset(
            x.roundToInt().coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0)),
            y.roundToInt().coerceIn(0, (windowSize.height - popupContentSize.height).coerceAtLeast(0)),
        )
    }

    private fun TargetAlignmentOffset?.of(targetSize: Float): Float = when (this) {
        is TargetAlignmentOffset.Target -> value * targetSize
        null -> 0f
    }
}
