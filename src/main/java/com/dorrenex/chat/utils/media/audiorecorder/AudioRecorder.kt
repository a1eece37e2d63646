/*
 * Shows a round button that toggles an AudioRecorderState between recording and idle. Above it is
 * an elapsed-time label while recording and a prompt otherwise. One recording flag, read per
 * composition, drives the label, the button color, the icon, its description and the branch the
 * tap takes.
 */
package com.dorrenex.chat.utils.media.audiorecorder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.platform.AudioRecorderState
import java.io.File

/**
 * 录音器：点一下开始录音，再点一下停止；停止后得到的文件交给 [onRecord]，没有文件时不回调。
 */
@Composable
fun WeAudioRecorder(audioRecorderState: AudioRecorderState, onRecord: (File) -> Unit) {
    // Read once here, so the label, the colors and the click handler all act on the value from the
    // same composition.
    val recording = audioRecorderState.isRecording
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // duration is treated as whole seconds, so 75 shows 01:15 and minutes are not capped at
        // 59.
        val seconds = audioRecorderState.duration
        Text(
            text = if (recording) "%02d:%02d".format(seconds / 60, seconds % 60) else "点击开始录音",
            color = AppThemeHolder.colors.txtGray,
        )
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .background(if (recording) AppThemeHolder.colors.error else AppThemeHolder.colors.appColor)
                .noRippleClickable {
                    // A tap while recording stops and delivers the file; a tap otherwise starts a
                    // new recording. This button is the only way to stop from this widget.
                    if (recording) {
                        // stop's result is passed straight on; start's return value is not used.
                        audioRecorderState.stop()?.let(onRecord)
                    } else {
                        audioRecorderState.start()
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = if (recording) Icons.Filled.Stop else Icons.Filled.Mic,
                contentDescription = if (recording) "停止录音" else "开始录音",
                tint = AppThemeHolder.colors.onAppColor,
            )
        }
    }
}
