/*
 * Builds a zoom-in entrance from the left as three back-to-back segments over progress 0–0.2,
 * 0.2–0.6 and 0.6–1. Across them, horizontal offset goes to 0, scale grows from 0.1 to 1 and
 * opacity rises from 0 to 1. Constructor values set the start, peak and overshoot offsets, and the
 * list is built once at construction. animate hands the list to animateKeyframe with a center
 * origin, so the element scales about its middle and ends at its laid-out position.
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
 * Primitive zoom-in-left preset with configurable peak and overshoot offsets.
 */
public class ZoomInLeft(
    /** Peak off-screen X at end of phase 1 (small at this point). */
    private val peakOffsetX: Float = -400f,
    /** How far before [peakOffsetX] the element starts. */
    private val prePeakDelta: Float = 20f,
    /** Overshoot X in phase 2 (large, near center). */
    private val overshootOffsetX: Float = 10f,
) : AnimationPreset {
    /**
     * Used for phases 1 and 2. Its y control points (0.055, 0.19) are both low, so the eased value
     * stays small through most of each window and climbs near its end.
     */
    private val enterEasing = CubicBezierEasing(0.55f, 0.055f, 0.675f, 0.19f)
    /**
     * Used only for phase 3. Its y control points (0.885, 1.0) lie within 0 to 1, so the value
     * rises early, flattens toward the target and does not pass it.
     */
    private val settleEasing = CubicBezierEasing(0.175f, 0.885f, 0.32f, 1.0f)
    /**
     * With the defaults, -400 + 20 = -380. In phase 1 the element moves from -380 out to -400,
     * then phase 2 carries it to +10.
     */
    private val startOffsetX: Float = peakOffsetX + prePeakDelta
    /**
     * Each segment's from values repeat the previous segment's to values, so nothing jumps at 0.2
     * or 0.6. Changing an endpoint means editing it in both places.
     */
    private val keyframes = listOf(
        // Phase 1 (20%): tiny speck enters from off-screen
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 0.2f,
            from = TransformProperties(
                translationX = startOffsetX,
                translationY = 0f,
                scaleX = 0.1f,
                scaleY = 0.1f,
                alpha = 0f,
            ),
            to = TransformProperties(
                translationX = peakOffsetX,
                translationY = 0f,
                scaleX = 0.15f,
                scaleY = 0.15f,
                alpha = 0.3f,
            ),
            easing = enterEasing,
        ),
        // Phase 2 (40%): speck races toward center, scaling visibly
        Keyframe.Segment(
            startFraction = 0.2f,
            endFraction = 0.6f,
            from = TransformProperties(
                translationX = peakOffsetX,
                translationY = 0f,
                scaleX = 0.15f,
                scaleY = 0.15f,
                alpha = 0.3f,
            ),
            to = TransformProperties(
                translationX = overshootOffsetX,
                translationY = 0f,
                scaleX = 0.475f,
                scaleY = 0.475f,
                alpha = 1.0f,
            ),
            easing = enterEasing,
        ),
        // Phase 3 (40%): brief overshoot past center, then settle
        Keyframe.Segment(
            startFraction = 0.6f,
            endFraction = 1f,
            from = TransformProperties(
                translationX = overshootOffsetX,
                translationY = 0f,
                scaleX = 0.475f,
                scaleY = 0.475f,
                alpha = 1.0f,
            ),
            to = TransformProperties(
                translationX = 0f,
                translationY = 0f,
                scaleX = 1.0f,
                scaleY = 1.0f,
                alpha = 1.0f,
            ),
            easing = settleEasing,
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
