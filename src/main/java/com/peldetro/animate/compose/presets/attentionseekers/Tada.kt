/*
 * Builds the Tada preset's keyframes once per instance from its two parameters, and animate hands
 * them with the progress to animateKeyframe, which eases the layer's scale and rotation.
 */
package com.peldetro.animate.compose.presets.attentionseekers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.peldetro.animate.compose.core.AnimationPreset
import com.peldetro.animate.compose.core.Keyframe
import com.peldetro.animate.compose.core.TransformProperties
import com.peldetro.animate.compose.core.animateKeyframe

/**
 * Tada: shrinks by [scaleDelta] with a tilt of [rotationAngle] degrees (0.1..0.2), then, grown by
 * [scaleDelta], wobbles between +[rotationAngle] and -[rotationAngle] (0.3..0.9) and comes back to rest.
 */
class Tada(
    private val scaleDelta: Float = 0.1f,
    private val rotationAngle: Float = 3f,
) : AnimationPreset {
    private val keyframes: List<Keyframe> = run {
        val rest = TransformProperties(scaleX = 1f, scaleY = 1f, rotation = 0f)
        val small = TransformProperties(scaleX = 1f - scaleDelta, scaleY = 1f - scaleDelta, rotation = -rotationAngle)
        fun big(sign: Float) = TransformProperties(scaleX = 1f + scaleDelta, scaleY = 1f + scaleDelta, rotation = sign * rotationAngle)
        // Eleven stops a tenth apart give ten segments; the equal stops at 0.1 and 0.2 hold the
        // shrunken tilt.
        val stops = listOf(0f to rest, 0.1f to small, 0.2f to small, 0.3f to big(1f), 0.4f to big(-1f),
            0.5f to big(1f), 0.6f to big(-1f), 0.7f to big(1f), 0.8f to big(-1f), 0.9f to big(1f), 1f to rest)
        // zipWithNext turns each pair of neighbouring stops into one linear segment; at progress
        // 0.35 with the defaults, the 0.3 to 0.4 segment is halfway, so scale is 1.1 and rotation
        // is 3 + (-3 - 3) * 0.5 = 0.
        stops.zipWithNext { (a, from), (b, to) -> Keyframe.Segment(a, b, from, to, LinearEasing) }
    }

    @Composable
    override fun animate(progress: State<Float>): Modifier =
        Modifier.animateKeyframe(progress = progress, keyframes = keyframes)
}
