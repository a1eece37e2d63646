/*
 * Turns an element about its centre by endRotation degrees while fading it from opaque to
 * invisible. The effect is returned as a Modifier that follows the caller's progress state.
 */
package com.peldetro.animate.compose.presets.rotatingexits

import androidx.compose.animation.core.EaseIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import com.peldetro.animate.compose.core.AnimationPreset
import com.peldetro.animate.compose.core.Keyframe
import com.peldetro.animate.compose.core.TransformProperties
import com.peldetro.animate.compose.core.animateKeyframe

/**
 * Preset that rotates an element while fading it out (default clockwise)
 *
 * @param endRotation End rotation in degrees
 */
class RotateOut(private val endRotation: Float = 200f) : AnimationPreset {

    /**
     * The list is built once per instance, so endRotation is fixed after construction. Its one
     * segment spans fractions 0 to 1, so with the default 200f the element ends turned 200 degrees
     * at alpha 0.
     */
    private val keyframes = listOf(
        // Segment: 0% to 100% - Rotate and fade out
        Keyframe.Segment(
            startFraction = 0f,
            endFraction = 1f,
            from = TransformProperties(
                rotation = 0f,
                alpha = 1f
            ),
            to = TransformProperties(
                rotation = endRotation,
                alpha = 0f
            ),
            easing = EaseIn
        )
    )

    @Composable
    override fun animate(progress: State<Float>): Modifier {
        // Silences only the deprecation warning for this animateKeyframe call; the trailing
        // positional false is passed as given.
        @Suppress("DEPRECATION")
        return Modifier.animateKeyframe(
            progress = progress,
            keyframes = keyframes,
            transformOrigin = TransformOrigin.Center,
            false
        )
    }
}
