/*
 * Draws seven thin rounded bars of different heights in a 22dp row, as an indicator of audio
 * playback. While playing is true, an infinite linear transition moves a float across the bar
 * indices and each bar switches to activeColor once the float passes it, so the bars light up from
 * left to right and then restart. While playing is false, the value stays at -1 and every bar
 * keeps the dim color. The size parameter only scales bar heights; widths and padding stay fixed.
 */
package com.dorrenex.chat.basic.compose.animation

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.theme.themeAdapter

/**
 * 音频播放动画
 */
@Composable
fun AudioPlayAnim(
    playing: Boolean = true,
    size: Float = 22f,
    color: Color = themeAdapter(Color(0x4D0487FF)),
    activeColor: Color = themeAdapter(Color(0xFF0487FF)),
) {
    // Recomputed whenever size changes, so the bars follow the current size. The default size 22 gives
    // factor 1, and the tallest bar then fills the 22dp row.
    val factor = remember(size) { size / 22 }
    // Base bar heights in dp at factor 1. The tallest, 22, matches the row height.
    val hList = remember { listOf(8, 14, 8, 11, 22, 11, 6) }
    // Placeholder state held at -1 when not playing. Since -1 is below every threshold of index +
    // 1, all bars use the inactive color.
    var state: State<Float> = remember { mutableStateOf(-1f) }
    if (playing) {
        // Animates from -1 to 9 (seven bars + 2) over 1500ms, so each unit takes 150ms. Bar i
        // lights when the value reaches i + 1. Bar 0 lights at 300ms, and bar 6 lights at 1200ms.
        // All bars then stay lit for the last 300ms before the restart clears them.
        state = rememberInfiniteTransition(label = "")
            .animateFloat(
                -1f, hList.size + 2f,
                infiniteRepeatable(
                    animation = tween(
                        durationMillis = 1500, delayMillis = 0,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Restart
                ), label = ""
            )
    }

    Row(
        Modifier
            .height(22.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // toInt truncates toward zero, so values from -1 up to just under 1 give -1 or 0. No bar
        // is active until the value reaches 1.
        hList.forEachIndexed { index, h ->
            Box(
                Modifier
                    .padding(horizontal = 1.5.dp)
                    .width((3.0).dp)
                    .height((h * factor).dp)
                    .clip(RoundedCornerShape(1.5.dp))
                    .background(
                        if (state.value.toInt() >= index + 1) activeColor else color
                    )
            )

        }
    }
}

@Preview
@Composable
fun RenderAudioPlayAnimPreView() {
    AudioPlayAnim()
}
