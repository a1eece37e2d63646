/*
 * Draws three circles in a row that bounce upward in a staggered wave. Each dot owns a looping
 * animation from 0 to 1, and its current value is scaled by the bounce height in pixels and
 * applied as an upward layer translation.
 */
package io.modifier.core.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier,
    size: Dp = 25.dp,
    color: Color = MaterialTheme.colorScheme.primary,
    spacing: Dp = 10.dp,
    bounceHeight: Dp = 20.dp
) {
    // Each Animatable is remembered so the same instance survives recomposition, and the effects
    // below are keyed on it, so each starts only once per dot.
    val dots = listOf(
        remember { Animatable(0f) },
        remember { Animatable(0f) },
        remember { Animatable(0f) },
    )

    dots.forEachIndexed { index, dot ->
        LaunchedEffect(dot) {
            // Offsets the starts by 0, 100 and 200 ms, so the dots rise one after another.
            delay(timeMillis = index * 100L)

            dot.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        // Within each 1200 ms cycle a dot rises to full height by 300 ms, is back
                        // down by 600 ms and rests until the cycle restarts.
                        durationMillis = 1200

                        0f at 0 with LinearOutSlowInEasing
                        1f at 300 with LinearOutSlowInEasing
                        0f at 600 with LinearOutSlowInEasing
                        0f at 1200 with LinearOutSlowInEasing
                    },
                    repeatMode = RepeatMode.Restart
                )
            )
        }
    }

    // Reading the values during composition makes this composable recompose on every animation
    // frame.
    val dys = dots.map { it.value }
    val bouncePx = with(LocalDensity.current) { bounceHeight.toPx() }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        dys.forEachIndexed { index, dy ->
            Box(
                modifier = Modifier
                    .size(size)
                    .graphicsLayer {
                        // The value is negated so the dot moves up. For example, a value of 0.5
                        // with 20 dp at density 2 gives -20 px.
                        translationY = -dy * bouncePx
                    }
                    .background(
                        color = color,
                        shape = CircleShape
                    )
            )
            // Spacers go only between dots, so three dots get two gaps.
            if (index != dys.size - 1)
                Spacer(modifier = Modifier.width(spacing))
        }
    }
}
