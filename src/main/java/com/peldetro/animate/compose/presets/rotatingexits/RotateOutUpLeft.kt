/*
 * Fades an element out while rotating it by endRotation degrees, -45 by default, about
 * TransformOrigin(0f, 1f), its bottom-left corner. RotateOutDownLeft uses the same pivot, so the
 * two differ only in the sign of the default rotation.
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
 * Preset that rotates an element counter-clockwise while fading it out, pivoting from the bottom-left anchor.
 */
class RotateOutUpLeft(private val endRotation: Float = -45f) : AnimationPreset {

    /**
     * One EaseIn segment covers progress 0 to 1, so with the default the element ends turned -45
     * degrees at alpha 0.
     */
    private val keyframes = listOf(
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
            transformOrigin = TransformOrigin(0f, 1f),
            false
        )
    }
}
