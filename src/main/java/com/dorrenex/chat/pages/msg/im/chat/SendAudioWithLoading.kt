/*
 * Sends an audio file with its duration, given as an Int, through sendAudioMessage, running that
 * suspending call inside TipNotifier.wrapLoading.
 */
package com.dorrenex.chat.pages.msg.im.chat

import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.utils.file.PlatformFile

private suspend fun sendAudioWithLoading(
    chatVM: ChatViewModel,
    fileVM: FileVM,
    platformFile: PlatformFile,
    duration: Int
) {
    TipNotifier.wrapLoading {
        sendAudioMessage(chatVM, fileVM, platformFile, duration)
    }
}
