/*
 * Renders a row of seven rounded bars with fixed relative heights that light up from left to right
 * while isPlaying is true, as a cue for audio playback. When playing, an infinite transition
 * drives a progress value, and each bar compares that value with its index to choose between the
 * dim color and the active color. When not playing, the progress keeps its initial value and every
 * bar is drawn dim. The height parameter scales only the bars, not the row.
 */
package io.modifier.core.ui.animation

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
import io.modifier.core.ui.theme.themeAdapter

@Composable
fun AudioPlayAnim(
    isPlaying: Boolean = true,
    height: Float = 22f,
    color: Color = themeAdapter(Color(0x4D0487FF)),
    colorActive: Color = themeAdapter(Color(0xFF0487FF))
) {
    // Recomputed whenever height changes. Bar heights are given for a 22 height; height 11 gives
    // factor 0.5 and a tallest bar of 11dp.
    val factor = remember(height) { height / 22f }
    val barHeights = remember { listOf(8, 14, 8, 11, 22, 11, 6) }

    // Starts at -1 so that no bar is active; the animated state replaces it only while isPlaying
    // is true.
    var playProgress: State<Float> = remember { mutableStateOf(-1f) }

    if (isPlaying) {
        val infiniteTransition = rememberInfiniteTransition(
            label = "",
        )
        // Progress runs linearly from -1 to 9 in 1500ms, which is 150ms per unit, then restarts.
        // Values from -1 up to just under 1 truncate to 0, so no bar is active for the first
        // 300ms. From 7 onward all seven bars are lit for the last 300ms.
        playProgress = infiniteTransition.animateFloat(
            initialValue = -1f,
            targetValue = barHeights.size.toFloat() + 2,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "",
        )
    }

    Row(
        modifier = Modifier
            .height(22.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        barHeights.forEachIndexed { index, dp ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 1.5.dp)
                    .width(3.dp)
                    .height((dp * factor).dp)
                    .clip(RoundedCornerShape(1.5.dp))
                    .background(
                        // 进度已走过该条时使用激活色
                        color = if (playProgress.value.toInt() >= index + 1) {
                            // Example: progress 3.7 truncates to 3, so the bars at indexes 0, 1
                            // and 2 are active.
                            colorActive
                        } else color
                    )
            )
        }
    }

}

@Composable
fun RenderAudioPlayAnimPreView() {
    AudioPlayAnim()
}
