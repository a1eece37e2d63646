/*
 * Lets the user select an image and, when a file comes back, logs it and sends it through
 * sendImgMessage.
 */
package com.dorrenex.chat.pages.msg.im.chat

import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import io.modifier.core.ui.utils.file.FileUtils

/**选择图片并发送*/
private suspend fun pickAndSendImage(
    fileUtils: FileUtils,
    chatVM: ChatViewModel,
    fileVM: FileVM,
) {
    val f = fileUtils.selectImage()
    // A null selection skips logging and sending.
    if (f != null) {
        println("媒体选择 ：pickImgAndUpload fileUtils: f:$f")
        sendImgMessage(chatVM, fileVM, f)
    }
}
