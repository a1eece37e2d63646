/*
 * Provides a stepped looping float animation for an InfiniteTransition. It builds a keyframes spec
 * that moves from initialValue to targetValue in 1 to 4 equal value steps, with the given easing
 * on each segment, and runs it through infiniteRepeatable. delayMillis is part of the keyframes
 * spec, and startDelayMillis only offsets the start. The returned State is read by the caller to
 * drive its own drawing.
 */
package com.dorrenex.chat.basic.compose.animation.transition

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
import androidx.compose.runtime.remember

/**
 * Cubic-bezier easing with control points (0.42, 0) and (0.58, 1). It is symmetric, slow at both
 * ends and fastest in the middle.
 */
val EaseInOut = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)

/**
 * 分数动画
 */
@Composable
fun InfiniteTransition.fractionTransition(
    initialValue: Float, targetValue: Float,
    steps: Int = 1, // 必须是4的分割
    durationMillis: Int,
    delayMillis: Int = 0,
    startDelayMillis: Int = 0,
    mode: RepeatMode = RepeatMode.Restart,
    easing: Easing = FastOutSlowInEasing
): State<Float> {

    // The spec is rebuilt only when one of these keys changes. mode and startDelayMillis are
    // applied later in infiniteRepeatable, so changing them does not need a new spec.
    val spec = remember(
        initialValue, targetValue, steps,
        durationMillis, delayMillis, easing
    ) {
        keyframes {
            this.durationMillis = durationMillis
            this.delayMillis = delayMillis
            initialValue at 0 using easing
            // Intermediate keyframes split the distance from initialValue to targetValue
            // evenly. Each segment uses its own easing, so the default FastOutSlowInEasing
            // slows into every step. With 0 to 1, 1000ms and steps 4, the keyframes are 0.25 at
            // 250, 0.5 at 500 and 0.75 at 750. Any steps value outside 1 to 4 adds no keyframes
            // after the start.
            when (steps) {
                1 -> {
                    targetValue at this@keyframes.durationMillis using easing
                }
                2 -> {
                    initialValue + (targetValue - initialValue) / 2 at this@keyframes.durationMillis / 2 using easing
                    targetValue at this@keyframes.durationMillis using easing
                }
                3 -> {
                    val value = (targetValue - initialValue) / 3
                    // Integer division. With 1000ms and steps 3, keyframes fall at 333 and 666,
                    // and the last segment lasts 334ms so the total still ends at durationMillis.
                    val duration = this@keyframes.durationMillis / 3
                    initialValue + value at duration using easing
                    initialValue + value * 2 at duration * 2 using easing
                    targetValue at this@keyframes.durationMillis using easing
                }
                4 -> {
                    val value = (targetValue - initialValue) / 4
                    val duration = this@keyframes.durationMillis / 4
                    initialValue + value at duration using easing
                    initialValue + value * 2 at duration * 2 using easing
                    initialValue + value * 3 at duration * 3 using easing
                    targetValue at this@keyframes.durationMillis using easing
                }
            }
        }
    }

    // StartOffset delays only the first iteration by startDelayMillis. The delayMillis inside the
    // keyframes spec is added to every repeat. With Reverse mode, the steps are replayed backwards
    // toward initialValue.
    return animateFloat(
        initialValue,
        targetValue,
        infiniteRepeatable(spec, mode, StartOffset(startDelayMillis)), label = ""
    )
}
