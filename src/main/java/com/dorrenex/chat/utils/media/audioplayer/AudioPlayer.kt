/*
 * Shows a play/pause button, a progress bar and an elapsed/total label for an AudioPlayerState.
 * Only the position is kept as local Compose state, refreshed by a polling effect keyed on
 * isPlaying. The total duration, the icon and the button action read the player state directly
 * when composed.
 */
package com.dorrenex.chat.utils.media.audioplayer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.platform.AudioPlayerState
import kotlinx.coroutines.delay

/**
 * 音频播放器：播放/暂停按钮、进度条和 已播/总时长（分:秒）。
 */
@Composable
fun WeAudioPlayer(audioPlayerState: AudioPlayerState) {
    // The player reports its position only when asked, so it is polled while playing.
    var position by remember { mutableIntStateOf(0) }
    // Keyed on isPlaying, so the loop restarts whenever the flag flips and reads the position
    // about five times a second. The read after the loop catches where playback stopped or paused.
    LaunchedEffect(audioPlayerState.isPlaying) {
        while (audioPlayerState.isPlaying) {
            position = audioPlayerState.currentDuration
            delay(200)
        }
        position = audioPlayerState.currentDuration
    }
    val total = audioPlayerState.totalDuration
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = {
            if (audioPlayerState.isPlaying) audioPlayerState.pause() else audioPlayerState.play()
        }) {
            Icon(
                imageVector = if (audioPlayerState.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = if (audioPlayerState.isPlaying) "暂停" else "播放",
                tint = AppThemeHolder.colors.appColor,
            )
        }
        // A zero or negative total gives 0 instead of dividing by zero; 30000 of 120000 ms draws a
        // quarter of the bar.
        LinearProgressIndicator(
            progress = { if (total > 0) position.toFloat() / total else 0f },
            modifier = Modifier.weight(1f),
            color = AppThemeHolder.colors.appColor,
            trackColor = AppThemeHolder.colors.grayContainer,
        )
        Spacer(Modifier.width(8.dp))
        Text("${formatMs(position)}/${formatMs(total)}", color = AppThemeHolder.colors.txtGray)
    }
}

private fun formatMs(ms: Int): String {
    // Integer division drops the part below a second, so 125999 ms shows 02:05. Minutes are not
    // wrapped into hours, so 3600000 ms shows 60:00.
    val seconds = ms / 1000
    return "%02d:%02d".format(seconds / 60, seconds % 60)
}
