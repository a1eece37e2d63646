/*
 * Platform entry points for audio playback and recording that forward every argument unchanged to
 * the same-named composables in the media audio screens package.
 */
package com.dorrenex.chat.platform

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

@Composable
fun AudioPlayPop(audioFilePath: String?, onClose: () -> Unit) {
    com.dorrenex.chat.utils.media.screens.audio.AudioPlayPop(audioFilePath, onClose)
}

/**
 * The opt-in is needed because SheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioInputDlg(
    onDismissRequest: () -> Unit,
    sheetState: SheetState,
    onAudioResult: (String, Int) -> Unit
) {
    com.dorrenex.chat.utils.media.screens.audio.AudioInputDlg(onDismissRequest, sheetState, onAudioResult)
}
