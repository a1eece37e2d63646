/*
 * Draws a row of seven rounded bars, like an audio level meter, which brighten from left to right
 * in a repeating sweep while playing is true and all stay dim otherwise. The progress value
 * decides how many bars, counted from the left, use brightColor, and height scales every bar by
 * the same factor.
 */
package io.modifier.core.ui.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AudioPlayAnim(
    playing: Boolean = true,
    height: Float = 22f,
    dimColor: Color = Color(0x4D0487FF),
    brightColor: Color = Color(0xFF0487FF),
) {
    // Recomputed whenever height changes. For example, height 11
    // gives 0.5, turning the 22 bar into 11 dp.
    val scale = remember(height) { height / 22f }
    // Bar heights in dp at scale 1; the tallest, 22, matches the Row's fixed 22.dp height.
    val bars = remember { listOf(8, 14, 8, 11, 22, 11, 6) }
    // Held at -1 so that, when idle, no bar passes the brightness test below and all bars stay
    // dimColor.
    val idleProgress = remember { mutableStateOf(-1f) }

    // Index of the highlighted bar sweep; stays at -1 while not playing.
    val progress: State<Float> = if (playing) {
        // Climbs linearly from -1 to 9 in 1500 ms, then jumps back to -1. Below 1 no bar is
        // bright, and from 7 to 9 all seven stay bright, giving a pause before each restart.
        rememberInfiniteTransition(label = "").animateFloat(
            initialValue = -1f,
            targetValue = bars.size + 2f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = ""
        )
    } else {
        idleProgress
    }

    Row(
        modifier = Modifier.height(22.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Bar index i is bright once progress truncates to at least i + 1. For example, progress
        // 3.4 truncates to 3, which lights bars 0, 1 and 2.
        bars.forEachIndexed { index, originalHeight ->
            val barHeight = originalHeight * scale
            Box(
                modifier = Modifier
                    .padding(horizontal = 1.5f.dp)
                    .width(3.dp)
                    .height(barHeight.dp)
                    .clip(RoundedCornerShape(1.5f.dp))
                    .background(
                        if (progress.value.toInt() >= index + 1) brightColor else dimColor
                    )
            )
        }
    }
}
