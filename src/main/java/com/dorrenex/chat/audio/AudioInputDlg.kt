/*
 * Shows a bottom sheet where the user records a voice clip, listens to it, then records it again
 * or sends it. The remembered aacFile and play values choose which view is shown. When the
 * recorder's callback delivers a file, it stores that file and switches to the player. Re-record
 * switches back to the recorder, and Send passes the file on to AudioInputDlgResult.
 */
package com.dorrenex.chat.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.core.utils.getFileProviderUri
import com.dorrenex.chat.media.audioplayer.WeAudioPlayer
import com.dorrenex.chat.media.audioplayer.rememberAudioPlayerState
import com.dorrenex.chat.media.audiorecorder.WeAudioRecorder
import com.dorrenex.chat.media.audiorecorder.rememberAudioRecorderState
import kotlinx.coroutines.launch
import java.io.File

@Composable
fun AudioInputDlg(
  onDismissRequest: () -> Unit,
  sheetState: SheetState,
  onAudioResult: (String, Int) -> Unit = { _, _ -> },
) {
  val context = LocalContext.current
  // A scope is needed because AudioInputDlgResult is a suspend function and the Send click handler
  // is not a coroutine.
  val scope = rememberCoroutineScope()
  ModalBottomSheet(
    onDismissRequest = onDismissRequest,
    sheetState = sheetState,
    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(0.5f)
    ) {
      // This is remembered outside the play branch, so the recorder state outlives a switch to
      // playback and back.
      val audioRecorderState = rememberAudioRecorderState()
      var aacFile by remember { mutableStateOf<File?>(null) }
      var play by remember { mutableStateOf(false) }
      if (play) {
        // The delegated var is copied to a local value so that the null check smart-casts it.
        val f = aacFile
        if (f != null) {
          val uri = context.getFileProviderUri(f)
          // This is remembered only inside the play branch, so Re-record drops it and the next
          // recording gets a new player state.
          val audioPlayerState = rememberAudioPlayerState(uri)
          Column(
            modifier = Modifier
              .fillMaxSize()
              .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
          ) {
            WeAudioPlayer(audioPlayerState)
            V(20)
            CenterRow {
              // Only the view changes here, and aacFile keeps the old file until the recorder
              // delivers a new one.
              TextButton(onClick = { play = false }) {
                Text("Re-record")
              }
              Button(onClick = {
                scope.launch {
                  AudioInputDlgResult(onAudioResult, f, audioPlayerState, onDismissRequest)
                }
              }) {
                Text("Send")
              }
            }
            V(30)
          }
        }
      } else {
        Column(
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
          modifier = Modifier.fillMaxSize()
        ) {
          WeAudioRecorder(audioRecorderState) {
            aacFile = it
            play = true
          }
        }
      }
    }
  }
}
