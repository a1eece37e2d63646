/*
 * Draws a circular loading spinner of count short rounded bars on a Canvas, in one of two styles
 * chosen by LoadingSpinner. In the fading style an infinite transition gives each bar its own
 * alpha with a staggered delay, so the bars hold still while brightness moves around the ring. In
 * the rotating style each bar has a fixed alpha that rises with its index, and the whole Canvas
 * spins through an Animatable started by a LaunchedEffect keyed on play. Both styles share the
 * same bar geometry.
 */
package io.modifier.core.ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.animation.transition.EaseInOut
import io.modifier.core.ui.animation.transition.fractionTransition
import io.modifier.core.ui.theme.uiAppColors
import kotlin.math.min

@Composable
fun LoadingSpinner(
    modifier: Modifier = Modifier,
    duration: Int = 1000,
    size: Dp = 30.dp,
    color: Color = MaterialTheme.uiAppColors.appColor,
    backgroundColor: Color = Color(0x17868686),
    count: Int = 12,
    play: Boolean = true,
    rotateWhole: Boolean = false
) {
    // The play flag is passed only to the rotating style.
    if (rotateWhole) {
        LoadingSpinnerRotateWhole(modifier, duration, size, color, backgroundColor, count, play)
    } else {
        LoadingSpinnerAlphaItem(modifier, duration, size, color, backgroundColor, count)
    }
}

@Composable
private fun LoadingSpinnerAlphaItem(
    modifier: Modifier = Modifier,
    duration: Int = 1000,
    size: Dp = 30.dp,
    color: Color = MaterialTheme.uiAppColors.appColor,
    backgroundColor: Color = Color(0x17868686),
    count: Int = 12
) {
    val transition = rememberInfiniteTransition()

    // The list is remembered but cleared and refilled on every recomposition, so it always holds
    // exactly count alpha states, indexed by bar in onDraw.
    val alphaList = remember {
        mutableListOf<State<Float>>()
    }
    alphaList.clear()
    // Each item fades with a staggered delay so the fade travels around the circle
    for (i in 0 until count) {
        alphaList.add(
            transition.fractionTransition(
                initialValue = 1f,
                targetValue = 0.15f,
                durationMillis = duration,
                delayMillis = (duration / count) * (i - 1),
                easing = EaseInOut
            )
        )
    }
    Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
        // With the default 30dp size, padding is 3dp and the Canvas is 27dp.
        val padding = size / 10
        Canvas(
            modifier = modifier
                .background(backgroundColor, CircleShape)
                .padding(padding)
                .size(padding * 9)
                .rotate(-90f),
            onDraw = {
                val strokeSize = Size(this.size.width / 6, this.size.height / 40)
                repeat(count) {
                    // With 12 bars each bar is turned 30 degrees further than the last; angle 0
                    // points along +x, and the Canvas rotation of -90 moves bar 0 to the top.
                    val angleInDegrees = (360f / count) * it.toFloat()
                    withTransform({
                        rotate(angleInDegrees, center)
                    }) {
                        // For a Canvas of width W the bar is W/6 long and starts 0.3W from the
                        // center, so its outer end sits near 0.47W, inside the 0.5W radius,
                        // leaving room for the stroke. The stroke is twice the bar height, rounded
                        // by the corner effect.
                        drawRect(
                            color = color.copy(alpha = alphaList[it].value),
                            topLeft = center + Offset(strokeSize.width * 1.8f, 0f),
                            size = strokeSize,
                            style = Stroke(
                                width = strokeSize.height * 2,
                                pathEffect = PathEffect.cornerPathEffect(strokeSize.height)
                            )
                        )
                    }
                }
            })
    }
}

@Composable
private fun LoadingSpinnerRotateWhole(
    modifier: Modifier = Modifier,
    duration: Int = 1000,
    size: Dp = 20.dp,
    color: Color = MaterialTheme.uiAppColors.appColor,
    backgroundColor: Color = Color(0x17868686),
    count: Int = 12,
    play: Boolean = true
) {

    // With the default 12 bars this is about 0.071 per step, so bar 0 is faintest and bar 11
    // reaches 0.85.
    val alphaItem = remember {
        0.85f / count
    }
    // Starting at -90 puts bar 0 at the top, matching the fading style's fixed rotation.
    val rotateDegree = remember {
        Animatable(-90f)
    }
    // The effect restarts whenever play changes; when play turns false the running animation is
    // cancelled and the Canvas stays at its current angle.
    LaunchedEffect(key1 = play, block = {
        if (play) {
            // From -90 to 630 is 720 degrees over duration * 2 ms, so the ring makes one turn per
            // duration and the restart point looks the same as the start.
            rotateDegree.animateTo(
                targetValue = 630f,
                animationSpec = infiniteRepeatable(
                    animation = tween(duration * 2, easing = LinearEasing)
                )
            )
        }
    })

    Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
        val padding = size / 10
        Canvas(
            modifier = modifier
                .background(backgroundColor, CircleShape)
                .padding(padding)
                .size(padding * 9)
                .rotate(rotateDegree.value),
            onDraw = {
                val strokeSize = Size(this.size.width / 6, this.size.height / 40)
                repeat(count) {
                    val angleInDegrees = (360f / count) * it.toFloat()
                    withTransform({
                        rotate(angleInDegrees, center)
                    }) {
                        // The min caps alpha at 1, though with the 0.85 total the last bar stays
                        // at 0.85.
                        drawRect(
                            color = color.copy(alpha = min(alphaItem * (it + 1), 1f)),
                            topLeft = center + Offset(strokeSize.width * 1.8f, 0f),
                            size = strokeSize,
                            style = Stroke(
                                width = strokeSize.height * 2,
                                pathEffect = PathEffect.cornerPathEffect(strokeSize.height)
                            )
                        )
                    }
                }
            })
    }
}

@Composable
@Preview
fun RenderPreView() {
    // Previews the fading style with all default values.
    LoadingSpinner()
}
