package com.peldetro.animate.compose.animated

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.peldetro.animate.compose.core.AnimationPreset

/**
 * Starts the animation of an [Animated] element. [isAnimationFinished] is null before the first
 * [animate], false while the animation runs and true once it has ended.
 */
class AnimatedState {
    internal val runs = mutableIntStateOf(0)
    private val finished: MutableState<Boolean?> = mutableStateOf(null)
    val isAnimationFinished: State<Boolean?> get() = finished

    /** Plays the animation from its start; callable from any thread. */
    fun animate() {
        finished.value = false
        runs.intValue++
    }

    internal fun finish() {
        finished.value = true
    }
}

@Composable
fun rememberAnimatedState(): AnimatedState = remember { AnimatedState() }

/**
 * Shows [content] under [enterPreset] at progress 0 until [AnimatedState.animate], then runs the
 * progress to 1 over [durationMillis].
 */
@Composable
fun Animated(
    enterPreset: AnimationPreset,
    durationMillis: Int,
    animatedState: AnimatedState,
    content: @Composable () -> Unit,
) {
    val progress = remember { Animatable(0f) }
    val runs = animatedState.runs.intValue
    LaunchedEffect(runs) {
        if (runs == 0) return@LaunchedEffect
        progress.snapTo(0f)
        progress.animateTo(1f, tween(durationMillis, easing = LinearEasing))
        animatedState.finish()
    }
    Box(enterPreset.animate(progress.asState())) {
        content()
    }
}
