/*
 * Builds chat image and audio attachments in two steps. The make functions copy the picked media
 * into the cache directory and return the element's JSON, with its url set to that local path. The
 * upload functions take that element, send the local file through the injected file view model,
 * and return the element's JSON with the url the upload returned. So make must run first: upload
 * treats the element's url as a local file path.
 */
package com.dorrenex.chat.pages.msg.im.helper.attachement

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.decodeToImageBitmap

import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.data.feature.file.resolveAudioUploadFormat
import com.dorrenex.chat.pages.msg.im.models.AudioMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.shared.nowChainTimestamp

import io.modifier.core.comm.async.call.CoroutineCall
import io.modifier.core.comm.async.call.result.CallError
import io.modifier.core.comm.async.call.result.CallResult
import io.modifier.core.comm.platform.logd
import io.modifier.core.comm.utils.JSON
import io.modifier.core.ui.utils.file.FileKit
import io.modifier.core.ui.utils.file.PlatformFile
import io.modifier.core.ui.utils.file.cacheDir
import io.modifier.core.ui.utils.file.compressImage
import io.modifier.core.ui.utils.file.delete
import io.modifier.core.ui.utils.file.name
import io.modifier.core.ui.utils.file.path
import io.modifier.core.ui.utils.file.readBytes
import io.modifier.core.ui.utils.file.write

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AttachmentHelper : KoinComponent {
    /**
     * Injected lazily through Koin on first access and shared by both upload functions.
     */
    val fileVM: FileVM by inject()
    private fun isOssPath(path: String) = path.startsWith("https://") || path.startsWith("http://")

    // Copies the picked image into the cache dir and returns its element JSON pointing at the local copy.
    suspend fun makeImageAttachment(channelId: String, channelType: Int, imgFile: PlatformFile): CoroutineCall<String> {
        // The make functions return the CoroutineCall without awaiting it, so the caller decides
        // when to await it. The upload functions await internally and return the CallResult. Every
        // call is built on a scope from the caller's own coroutine context.
        return CoroutineCall(CoroutineScope(coroutineContext)) {
            val originalImageBytes = imgFile.readBytes()
            // Only the compressed bytes are cached and sent. The original bytes are used just as
            // input here.
            val imageBytes =
                FileKit.compressImage(
                    bytes = originalImageBytes,
                    quality = 60,
                    maxWidth = 720,
                    maxHeight = 1280,
                )
            // Channel type and id plus a timestamp keep cached names apart, e.g. type 1 and
            // channel "abc" give img-1-abc-<timestamp>.png. The extension is png whatever format
            // the compressor wrote.
            val fileName = "img-$channelType-$channelId-${nowChainTimestamp()}.png"
            val localFile = PlatformFile(FileKit.cacheDir, fileName)
            localFile.write(imageBytes)
            // Width and height are decoded from the bytes just written, so they describe the
            // compressed image, not the picked original.
            val bitmap: ImageBitmap = localFile.readBytes().decodeToImageBitmap()

            val imgEle = ImageMessageUiBean.ImageElement(
                width = bitmap.width,
                height = bitmap.height,
                url = localFile.path,
            )
            logd("上传图片 imgEle: $imgEle")

            CallResult.Success(JSON.encodeToString(ImageMessageUiBean.ImageElement.serializer(), imgEle))
        }
    }

    // Uploads the local file, swaps in the remote url and removes the local copy once the upload returned a url.
    suspend fun uploadImageAttachment(ele: ImageMessageUiBean.ImageElement): CallResult<String> {
        return CoroutineCall(CoroutineScope(coroutineContext)) {
            logd("上传图片 ori imgEle: $ele")
            // Expects ele.url to be the cache path that makeImageAttachment wrote.
            val localFile = PlatformFile(ele.url)
            val path = fileVM.uploadLcm("chat", localFile, false)
            // The copy is built before the blank check. It is only returned when the upload
            // produced a url.
            val imgEle = ele.copy(url = path)

            logd("上传图片 imgEle: $imgEle")
            // A blank result is a failed upload: the cached copy stays on disk and the send is
            // told it failed.
            if (path.isNotBlank()) {
                localFile.delete()
            } else {
                return@CoroutineCall CallResult.Failure(CallError.GenericCallError("上传图片失败"))
            }
            CallResult.Success(JSON.encodeToString(ImageMessageUiBean.ImageElement.serializer(), imgEle))
        }.await()
    }

    suspend fun makeAudioAttachment(
        channelId: String,
        channelType: Int,
        audioFile: PlatformFile,
        duration: Int
    ): CoroutineCall<String> {
        return CoroutineCall(CoroutineScope(coroutineContext)) {
            val audioBytes = audioFile.readBytes()
            // The format is detected from the bytes and the picked file's name. Only its extension
            // is used, to name the cached copy. Unlike images, audio bytes are stored unchanged.
            val format = resolveAudioUploadFormat(audioBytes, audioFile.name)
            val localFileName = "audio-$channelType-$channelId-${nowChainTimestamp()}.${format.extension}"
            val localFile = PlatformFile(FileKit.cacheDir, localFileName)
            localFile.write(audioBytes)
            // Duration is passed through exactly as the caller gave it.
            val audioEle = AudioMessageUiBean.AudioElement(duration = duration, url = localFile.path)
            logd("上传音频 audioEle: $audioEle")
            CallResult.Success(JSON.encodeToString(AudioMessageUiBean.AudioElement.serializer(), audioEle))
        }
    }

    suspend fun uploadAudioAttachment(ele: AudioMessageUiBean.AudioElement): CallResult<String> {
        return CoroutineCall(CoroutineScope(coroutineContext)) {
            logd("上传音频 ori audioEle: $ele")
            val localFile = PlatformFile(ele.url)
            // The whole cached file is read into memory. Its name, with the detected extension,
            // becomes the upload filename.
            val audioBytes = localFile.readBytes()
            val url = fileVM.uploadAudioBytes(
                usage = "chat",
                bytes = audioBytes,
                filename = localFile.name,
            )
            val audioEle = ele.copy(url = url)

            logd("上传音频 audioEle: $audioEle")
            // Same rule as for images: a blank url means the upload failed, so the cached file is
            // kept and a failure is returned.
            if (url.isNotBlank()) {
                localFile.delete()
            } else {
                return@CoroutineCall CallResult.Failure(CallError.GenericCallError("上传音频失败"))
            }
            CallResult.Success(JSON.encodeToString(AudioMessageUiBean.AudioElement.serializer(), audioEle))
        }.await()
    }
}
