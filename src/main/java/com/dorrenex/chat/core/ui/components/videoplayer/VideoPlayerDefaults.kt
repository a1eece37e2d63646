/*
 * Supplies a default video control bar that reads position, length and mute state from a
 * VideoPlayerState and writes seeks and mute toggles back to it. ControlBar lays out elapsed time,
 * a progress slider, total time and the mute button in one row. The slider spans 0 to
 * totalDuration, and each dragged value is rounded to a whole number before it is passed to
 * seekTo. MuteControl flips mute by setting the inverse of the current state.
 */
package com.dorrenex.chat.core.ui.components.videoplayer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.VolumeOff
import androidx.compose.material.icons.automirrored.outlined.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.core.ui.components.slider.WeSlider
import com.dorrenex.chat.core.utils.format
import io.modifier.core.platform.VideoPlayerState
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds

object VideoPlayerDefaults {

    @Composable
    fun ControlBar(
        state: VideoPlayerState,
        modifier: Modifier
    ) {
        Row(
            modifier = modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Treats currentDuration as milliseconds, converting it to a Duration before
            // formatting; totalDuration below is converted the same way.
            Text(
                text = state.currentDuration.toDouble().milliseconds.format(),
                color = Color.White
            )

            // 进度条
            WeSlider(
                value = state.currentDuration,
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                valueRange = 0f..state.totalDuration,
                onValueChange = { state.seekTo(it.roundToInt()) }
            )

            Text(
                text = state.totalDuration.toDouble().milliseconds.format(),
                color = Color.White
            )

            // Sits at the end of the row, after the slider has taken the remaining width through
            // weight(1f).
            MuteControl(state)
        }
    }

    @Composable
    private fun MuteControl(state: VideoPlayerState) {
        // Reads isMute at click time, so the toggle follows whatever state the player reports at
        // that moment.
        IconButton(onClick = {
            val newMuteState = !state.isMute()
            state.setMuteState(newMuteState)
        }) {
            // Shows the muted speaker icon while muted and the sounding speaker icon otherwise.
            if (state.isMute()){
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.VolumeOff,
                    contentDescription = "静音",
                    tint = Color.White
                )
            }else{
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.VolumeUp,
                    contentDescription = "取消静音",
                    tint = Color.White
                )
            }
        }
    }
}
