package com.peldetro.animate.compose.core

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Applies [keyframes] at the current [progress] to the graphics layer of the element. Within a segment
 * that sets a property, the value is eased from the segment's start to its end value; before the first
 * such segment it is that segment's start value, after a segment (up to the next one) that segment's
 * end value. A property no segment sets keeps its rest value: no translation or rotation, scale 1,
 * opaque. Progress is read in the layer block, so a running animation redraws the layer without
 * recomposing.
 */
fun Modifier.animateKeyframe(
    progress: State<Float>,
    keyframes: List<Keyframe>,
    transformOrigin: TransformOrigin = TransformOrigin.Center,
    clip: Boolean = false,
): Modifier {
    val segments = keyframes.filterIsInstance<Keyframe.Segment>().sortedBy { it.startFraction }
    return graphicsLayer {
        val at = progress.value
        translationX = segments.valueAt(at, 0f) { it.translationX }
        translationY = segments.valueAt(at, 0f) { it.translationY }
        scaleX = segments.valueAt(at, 1f) { it.scaleX }
        scaleY = segments.valueAt(at, 1f) { it.scaleY }
        rotationZ = segments.valueAt(at, 0f) { it.rotation }
        alpha = segments.valueAt(at, 1f) { it.alpha }
        this.transformOrigin = transformOrigin
        this.clip = clip
    }
}

private fun List<Keyframe.Segment>.valueAt(
    progress: Float,
    rest: Float,
    property: (TransformProperties) -> Float?,
): Float {
    var value = rest
    var reached = false
    for (segment in this) {
        val from = property(segment.from) ?: continue
        val to = property(segment.to) ?: continue
        when {
            progress < segment.startFraction -> {
                if (!reached) value = from
                break
            }
            progress < segment.endFraction -> {
                val fraction = (progress - segment.startFraction) / (segment.endFraction - segment.startFraction)
                return from + (to - from) * segment.easing.transform(fraction)
            }
            else -> {
                value = to
                reached = true
            }
        }
    }
    return value
}
