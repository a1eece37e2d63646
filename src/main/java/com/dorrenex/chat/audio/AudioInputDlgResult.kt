/*
 * Reports a finished recording to the caller as its absolute path and the player's total duration,
 * then closes the dialog.
 */
package com.dorrenex.chat.audio

import com.dorrenex.chat.media.audioplayer.AudioPlayerState
import java.io.File

internal suspend fun AudioInputDlgResult(
  onAudioResult: (String, Int) -> Unit,
  f: File,
  audioPlayerState: AudioPlayerState,
  onDismissRequest: () -> Unit
) {
  val absolutePath = f.absolutePath
  onAudioResult(absolutePath, audioPlayerState.totalDuration)
  onDismissRequest()
}
