/*
 * Shakes a composable sideways. The controller's shakeStarted flag is the key of an effect that
 * plays the offset pattern as keyframes scaled by intensity. The animated pixel value is turned
 * back into dp and applied as an x offset. startShake sets the flag. Finishing or cancelling
 * clears it, which restarts the effect and snaps the offset to zero.
 */
package io.modifier.core.ui.widget.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.isActive

/**
 * Keeps one controller per set of arguments, so changing any argument, even passing a new listener
 * lambda, gives a fresh controller with shakeStarted false.
 */
@Composable
fun rememberShakeController(
    offsetPattern: List<Float> = listOf(0f, -1f, 1f, -0.6f, 0.6f, -0.2f, 0.2f, 0f),
    intensity: Dp = 25.dp,
    durationMillis: Int = 1000,
    delayMillis: Int = 0,
    repeat: Int? = 1,
    finishedListener: ((Dp) -> Unit)? = null,
) = remember(
    offsetPattern,
    intensity,
    durationMillis,
    delayMillis,
    repeat,
    finishedListener
) {
    ShakeController(
        offsetPattern,
        intensity,
        durationMillis,
        delayMillis,
        repeat,
        finishedListener,
    )
}

fun Modifier.shake(controller: ShakeController) = composed {
    val density = LocalDensity.current
    val animateOffset = remember { Animatable(0f) }
    LaunchedEffect(controller.shakeStarted) {
        if (controller.shakeStarted.not()){
            animateOffset.snapTo(0f)
            controller.cancelShake()
            return@LaunchedEffect
        }
        val intensityPx = with(density) { controller.intensity.toPx() }
        // Spaces the keyframes evenly. With the default 8-entry pattern and 1000 ms, integer
        // division gives 1000 / 7 = 142 ms steps, at 0, 142, up to 994. The clamp keeps one-entry
        // and empty patterns from dividing by zero.
        val timeOffset = controller.durationMillis / (controller.offsetPattern.size - 1).coerceAtLeast(1)
        val animationSpec = keyframes {
            durationMillis = controller.durationMillis
            delayMillis = controller.delayMillis
            controller.offsetPattern.forEachIndexed { index, value ->
                (value * intensityPx) at (index * timeOffset)
            }
        }
        try {
            // A null repeat count shakes until the effect is cancelled
            if (controller.repeat == null) {
                while(isActive) {
                    controller.startShake()
                    animateOffset.animateTo(0f, animationSpec)
                }
            } else {
                repeat(controller.repeat) {
                    controller.startShake()
                    animateOffset.animateTo(0f, animationSpec)
                }
                // Clearing the flag changes the effect key, so the effect restarts and takes the
                // early-return branch.
                controller.cancelShake()
                controller.finishedListener?.invoke(0.dp)
            }
        } finally {
            animateOffset.snapTo(0f)
            controller.cancelShake()
        }
    }
    val shakeOffset = remember {
        derivedStateOf { with(density) { animateOffset.value.toDp() } }
    }
    offset(x = shakeOffset.value)
}
