/*
 * Animates a float forever between two values in one to four equal steps and also supplies a
 * shared ease-in-out curve. The function builds a keyframes spec with one keyframe per step, wraps
 * it in an infinitely repeating spec and passes it to animateFloat, whose State the caller reads
 * during composition.
 */
package io.modifier.core.ui.animation.transition

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Control points (0.42, 0) and (0.58, 1) mirror each other, so the curve starts and ends slowly
 * and is symmetric about its midpoint.
 */
val EaseInOut = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)

/**
 * delayMillis is part of the keyframes, so it applies on every iteration, while startOffset delays
 * only the first one.
 */
@Composable
fun InfiniteTransition.fractionTransition(
    initialValue: Float,
    targetValue: Float,
    times: Int = 1,
    durationMillis: Int,
    delayMillis: Int = 0,
    startOffset: Int = 0,
    repeatMode: RepeatMode = RepeatMode.Restart,
    easing: Easing = FastOutSlowInEasing,
): State<Float> {
    val animation = infiniteRepeatable<Float>(
        animation = keyframes {
            this.durationMillis = durationMillis
            this.delayMillis = delayMillis
            // Each keyframe's easing shapes the segment that begins there, so every step eases on
            // its own.
            initialValue at 0 using easing
            // Split the run into `times` equal steps of value and duration
            when (times) {
                1 -> {
                    targetValue at durationMillis using easing
                }

                2 -> {
                    // Each step is a fraction of the span from initialValue to targetValue. For
                    // example, 0f to 1f with times 4 gives 0.25, 0.5 and 0.75.
                    val u = (targetValue - initialValue) / times
                    // Integer division: 1000 ms with times 3 gives d = 333, so keyframes fall at
                    // 333 and 666 and the last one is pinned to 1000.
                    val d = durationMillis / times
                    initialValue + u at d using easing
                    targetValue at durationMillis using easing
                }

                3 -> {
                    val u = (targetValue - initialValue) / times
                    val d = durationMillis / times
                    initialValue + u at d using easing
                    initialValue + 2 * u at 2 * d using easing
                    targetValue at durationMillis using easing
                }

                4 -> {
                    val u = (targetValue - initialValue) / times
                    val d = durationMillis / times
                    initialValue + u at d using easing
                    initialValue + 2 * u at 2 * d using easing
                    initialValue + 3 * u at 3 * d using easing
                    targetValue at durationMillis using easing
                }
            }
        },
        repeatMode = repeatMode,
        initialStartOffset = StartOffset(startOffset)
    )

    return animateFloat(
        initialValue = initialValue,
        targetValue = targetValue,
        animationSpec = animation,
        label = ""
    )
}
