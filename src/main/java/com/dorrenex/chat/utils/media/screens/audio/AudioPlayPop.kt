/*
 * Shows an audio preview popup that is visible only while the path is non-blank, and calls onClose
 * when dismissed. Inside, the path is turned into player state and handed to WeAudioPlayer.
 */
package com.dorrenex.chat.utils.media.screens.audio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.core.ui.components.popup.WePopup
import com.dorrenex.chat.core.utils.getFileProviderUri
import com.dorrenex.chat.utils.media.audioplayer.WeAudioPlayer
import io.modifier.core.platform.rememberAudioPlayerState
import java.io.File

/**
 * Description:音频预览弹框
 */
@Composable
fun AudioPlayPop(
    audioFilePath: String?,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    WePopup(
        visible = !audioFilePath.isNullOrBlank(),
        onDismissRequest = onClose
    ) {
        audioFilePath?.also {
            // File.exists can throw, for example a SecurityException. Any exception is printed and
            // counted as a missing file, so the path falls through to the string branch below.
            val exists = try {
                File(audioFilePath).exists()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // A file found on disk is wrapped as a content URI through getFileProviderUri before
            // the player state is built. Any other path string is passed on unchanged.
            val audioPlayState = if (exists) rememberAudioPlayerState(getFileProviderUri(context, File(audioFilePath)))
            else rememberAudioPlayerState(audioFilePath)
            // The padding keeps the player away from the popup edges.
            Box(
                modifier = Modifier.padding(vertical = 48.dp, horizontal = 24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                WeAudioPlayer(audioPlayerState = audioPlayState)
            }
        }
    }
}
