/*
 * Shows a popup with an audio player for the given path. The popup is visible only while the path
 * is non-blank, and closing it is forwarded to onClose.
 */
package com.dorrenex.chat.audio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.core.ui.components.popup.WePopup
import com.dorrenex.chat.core.utils.getFileProviderUri
import com.dorrenex.chat.media.audioplayer.WeAudioPlayer
import com.dorrenex.chat.media.audioplayer.rememberAudioPlayerState
import java.io.File

@Composable
fun AudioPlayPop(
    audioPath: String?,
    onClose: () -> Unit
) {
    val ctx = LocalContext.current
    WePopup(visible = !audioPath.isNullOrBlank(), onClose = onClose) {
        audioPath?.let {
            // File.exists can throw, for example a SecurityException when read access is denied.
            // Any exception is logged and the path is then treated as not being a local file.
            val exists = try {
                File(audioPath).exists()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // Local files are played through a FileProvider uri, anything else is passed as is
            val playerState = if (exists) rememberAudioPlayerState(getFileProviderUri(ctx, File(audioPath)))
            else rememberAudioPlayerState(audioPath)

            // The player is inset from the popup edges and anchored at the top start.
            Box(modifier = Modifier.padding(horizontal = 24.dp, vertical = 48.dp), contentAlignment = Alignment.TopStart) {
                WeAudioPlayer(playerState)
            }
        }
    }
}
