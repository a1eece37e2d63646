/*
 * A closed set of easing curves, each of which converts to a Compose Easing through toEasing, so a
 * curve can be held as a plain comparable value and turned into an easing only when an animation
 * needs it.
 */
package androidx.compose.ui.adaptive.tabs.content

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

/**
 * 动画共用的缓动曲线，可转换为 Compose [Easing]。
 */
sealed class AnimationCurve {
    /**
     * The cubic variants build a new CubicBezierEasing on each call, while Linear, EaseInOut,
     * FastOutSlowIn and LinearOutSlowIn return shared Compose constants.
     */
    abstract fun toEasing(): Easing

    data object Linear : AnimationCurve() {
        override fun toEasing(): Easing = LinearEasing
    }

    data object Ease : AnimationCurve() {
        override fun toEasing(): Easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f)
    }

    data object EaseIn : AnimationCurve() {
        override fun toEasing(): Easing = CubicBezierEasing(0.42f, 0f, 1f, 1f)
    }

    data object EaseOut : AnimationCurve() {
        override fun toEasing(): Easing = CubicBezierEasing(0f, 0f, 0.58f, 1f)
    }

    data object EaseInOut : AnimationCurve() {
        /**
         * Returns the same Compose easing as FastOutSlowIn, so the two animate identically while
         * remaining distinct values.
         */
        override fun toEasing(): Easing = FastOutSlowInEasing
    }

    data object FastOutSlowIn : AnimationCurve() {
        override fun toEasing(): Easing = FastOutSlowInEasing
    }

    data object LinearOutSlowIn : AnimationCurve() {
        override fun toEasing(): Easing = LinearOutSlowInEasing
    }

    /**
     * As a data class, two instances with equal control points compare equal; the four values go
     * unchanged to CubicBezierEasing.
     */
    data class CubicBezier(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
    ) : AnimationCurve() {
        override fun toEasing(): Easing = CubicBezierEasing(x1, y1, x2, y2)
    }
}
