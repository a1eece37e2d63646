/*
 * Shows a modal bottom sheet that first records audio, then lets the user play back the take and
 * either re-record it or accept it. Two remembered values drive the flow. When the recorder's
 * callback fires, it stores the recorded File and sets show, which swaps the recorder for a player
 * built from a FileProvider URI of that file. Re-recording clears show and resets the recorder.
 * Accepting passes the file path and the player's duration to onAudioResult, then dismisses the
 * sheet.
 */
package com.dorrenex.chat.utils.media.screens.audio

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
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
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.BtnBlackSize
import com.dorrenex.chat.comm.BtnGolden
import com.dorrenex.chat.core.utils.getFileProviderUri
import com.dorrenex.chat.utils.media.audioplayer.WeAudioPlayer
import com.dorrenex.chat.utils.media.audiorecorder.WeAudioRecorder

import io.modifier.core.platform.rememberAudioPlayerState
import io.modifier.core.platform.rememberAudioRecorderState

import java.io.File

import kotlinx.coroutines.launch

/**
 * onAudioResult defaults to a no-op, so a caller that omits it gets only the dismissal when the
 * golden button is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioInputDlg(
    onDismissRequest: () -> Unit,
    sheetState: SheetState,
    onAudioResult: (String, Int) -> Unit = { _, _ -> }
) {
    val context = LocalContext.current
    // This scope belongs to the composable, so coroutines launched from the buttons are cancelled
    // if the dialog leaves composition.
    val scope = rememberCoroutineScope()

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
        ) {
            // These states are remembered inside the sheet content, so they are discarded whenever
            // that content leaves composition, and the dialog then starts over in recording mode.
            val audioRecorderState = rememberAudioRecorderState()
            var audioFile by remember { mutableStateOf<File?>(null) }
            var show by remember { mutableStateOf(false) }

            if (show) {
                // If show is true but audioFile is null, let skips its body and the sheet column
                // stays empty.
                audioFile?.let { file ->
                    val audioPlayerState = rememberAudioPlayerState(
                        getFileProviderUri(
                            context,
                            file
                        )
                    )
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = 24.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        WeAudioPlayer(audioPlayerState)

                        V(20)

                        CenterRow {
                            H(20)

                            BtnBlackSize("\u91cd\u5f55") {
                                show = false
                                // audioFile is not cleared here. It keeps the previous File until
                                // the recorder's callback replaces it, and show alone decides
                                // whether the player appears.
                                audioRecorderState.reset()
                            }

                            HS()

                            BtnGolden("\u4f7f\u7528") {
                                scope.launch {
                                    // totalDuration is read at tap time and passed as the Int
                                    // second argument of onAudioResult.
                                    onAudioResult(file.absolutePath, audioPlayerState.totalDuration)
                                    onDismissRequest()
                                }
                            }

                            H(20)
                        }

                        V(30)
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The callback runs with the finished recording, and setting show afterwards
                    // switches this branch to the playback view.
                    WeAudioRecorder(audioRecorderState) { file ->
                        audioFile = file
                        show = true
                    }
                }
            }
        }
    }
}
