/*
 * Builds a zoom-in entrance with two keyframe segments that share a start: opacity goes from 0 to
 * 1 over progress 0–0.5, and scale goes from 0.33 to 1 over 0–1. The list is built once per
 * instance. Each animate call passes it with a center origin to animateKeyframe.
 */
package com.peldetro.animate.compose.presets.zoomingextrances

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import com.peldetro.animate.compose.core.AnimationPreset
import com.peldetro.animate.compose.core.Keyframe
import com.peldetro.animate.compose.core.TransformProperties
import com.peldetro.animate.compose.core.animateKeyframe

/**
 * Primitive zoom-in preset: fades in during the first half while scaling up from a third of its size to full size.
 */
public class ZoomIn : AnimationPreset {
    /**
     * One curve is shared by both segments, so the fade and the growth follow the same timing
     * shape.
     */
    private val ease = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    /**
     * The two windows overlap, but each segment sets different properties. Past progress 0.5, only
     * the scale segment's window still covers the progress.
     */
    private val keyframes = listOf(
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 0.5f,
            from = TransformProperties(
                alpha = 0f,
            ),
            to = TransformProperties(
                alpha = 1.0f,
            ),
            easing = ease,
        ),
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(
                scaleX = 0.33f,
                scaleY = 0.33f,
            ),
            to = TransformProperties(
                scaleX = 1.0f,
                scaleY = 1.0f,
            ),
            easing = ease,
        ),
    )

    @Composable
    override fun animate(progress: State<Float>): Modifier =
        Modifier.animateKeyframe(
            progress = progress,
            keyframes = keyframes,
            transformOrigin = TransformOrigin.Center,
            clip = false,
        )
}
