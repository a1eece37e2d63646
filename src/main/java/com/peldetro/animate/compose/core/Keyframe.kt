package com.peldetro.animate.compose.core

import androidx.compose.animation.core.Easing

sealed interface Keyframe {
    /**
     * Moves the properties set in [from] and [to] from the one to the other while progress runs from
     * [startFraction] to [endFraction], along [easing].
     */
    data class Segment(
        val startFraction: Float,
        val endFraction: Float,
        val from: TransformProperties,
        val to: TransformProperties,
        val easing: Easing,
    ) : Keyframe
}
