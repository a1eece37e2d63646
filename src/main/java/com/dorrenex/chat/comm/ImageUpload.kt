/*
 * Lets the user pick images, videos or audio, uploads the chosen file through FileVM, and shows
 * uploaded images as tappable thumbnails. ImageUploader draws each URL in imgList, then an add
 * tile that calls pickImgAndUpload. Each pick function runs on the caller's coroutine scope and
 * waits for the picker. Only when a file was chosen does it run the upload inside
 * TipNotifier.wrapLoading, and it calls back only with a non-blank path. Uploading never changes
 * imgList here, so the caller must add the returned path itself.
 */
package com.dorrenex.chat.comm

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorrenex.chat.basic.compose.mediaPreview.MediaItem
import com.dorrenex.chat.basic.compose.mediaPreview.previewMedia
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.ui.widget.ComposeFlowLayout
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.comm.platform.KmpLogger
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.utils.file.FileKitType
import io.modifier.core.ui.utils.file.FileUtils
import io.modifier.core.ui.utils.file.extension
import io.modifier.core.ui.utils.file.name
import io.modifier.core.ui.utils.file.readBytes
import io.modifier.core.ui.utils.file.rememberFileUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.compose.currentKoinScope

@Composable
fun ImageUploader(
    imgList: List<String>,
    onUploadSuccess: (String) -> Unit
) {


    val toastState = rememberToastState()

    val fileUtils = rememberFileUtils()
    val coroutineScope = rememberCoroutineScope()
    val koinScope = currentKoinScope()
    // Keyed on koinScope, so one FileVM is resolved and reused across recompositions, and resolved
    // again only if the Koin scope changes.
    val fileVM: FileVM = remember(koinScope) { koinScope.get() }



    ComposeFlowLayout(

    ) {
        // The index is kept so that tapping a thumbnail opens the preview at that image rather
        // than at the first one.
        imgList.forEachIndexed { index, pic ->

            ImgData(
                model = pic,
                modifier = Modifier.padding(end = 10.dp)
                    .size(90.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable {
                        // The whole list is rebuilt on each tap. For example, tapping the third of
                        // five thumbnails previews five MediaItems with current = 2.
                        previewMedia(
                            medias = imgList.map {
                                MediaItem(url = it)
                            },
                            current = index
                        )
                    }
            )
        }

        ImgRes(
            icon = KmpRes.drawable.icon_add_img,
            modifier = Modifier.size(90.dp).noRippleClickable {


                // Uses the composition's coroutine scope, so a pick or upload still running is
                // cancelled if ImageUploader leaves the composition.
                pickImgAndUpload(fileVM,fileUtils,coroutineScope){
                    KmpLogger.d("媒体选择 上传成功："+ it)
                    println("媒体选择 上传成功："+ it)

                    // The new path appears as a thumbnail only after the caller adds it to imgList
                    // and recomposes.
                    onUploadSuccess(it)
                }

            },
        )




    }



}


fun pickImgAndUpload(
    fileVM: FileVM,
    fileUtils: FileUtils,
    coroutineScope: CoroutineScope,
    usage: String = "album",
    onUploadSuccess: suspend (String) -> Unit) {
    println("媒体选择 ：pickImgAndUpload")
    coroutineScope.launch {
        // selectImage suspends until the picker closes. A null result means nothing was chosen,
        // and then no loading is shown and no upload happens.
        val f = fileUtils.selectImage()
        if (f != null) {
            println("媒体选择 ：pickImgAndUpload fileUtils: f:$f")
            // The loading indicator covers only the upload, not the time the picker is open.
            TipNotifier.wrapLoading {

                    val uploadPath = fileVM.uploadLcm(usage, f)
                    // A blank path counts as a failed upload, and the callback is skipped without
                    // any message from this function.
                    if (uploadPath.isNotBlank()){
                        onUploadSuccess(uploadPath)
                    }


            }
        }
    }

}

fun pickVideoAndUpload(
    fileVM: FileVM,
    fileUtils: FileUtils,
    coroutineScope: CoroutineScope,
    usage: String = "album",
    onUploadSuccess: suspend (String) -> Unit) {
    println("媒体选择 ：pickVideoAndUpload 视频")
    coroutineScope.launch {
        val f = fileUtils.selectFile(FileKitType.Video)
        if (f != null) {
            println("媒体选择 ：pickVideoAndUpload fileUtils: f:$f")
            TipNotifier.wrapLoading {

                // The whole video is read into memory before upload. This happens inside
                // wrapLoading, so the loading indicator covers the read as well.
                val uploadPath = fileVM.uploadVideoBytes(usage, f.readBytes(),f.name)
                if (uploadPath.isNotBlank()){
                    onUploadSuccess(uploadPath)
                }


            }
        }
    }

}

fun pickImageOrVideoAndUpload(
    fileVM: FileVM,
    fileUtils: FileUtils,
    coroutineScope: CoroutineScope,
    usage: String = "album",
    onUploadSuccess: suspend (Boolean,String) -> Unit) {
    println("媒体选择 ：pickImageOrVideoAndUpload 图片视频")
    coroutineScope.launch {
        // A single picker offers both images and videos, so the upload route is chosen below from
        // the file extension.
        val f = fileUtils.selectFile(FileKitType.ImageAndVideo)
        if (f != null) {
            println("媒体选择 ：pickImageOrVideoAndUpload fileUtils: ext:${f.extension} f:$f")
            TipNotifier.wrapLoading {

                val uploadPath : String
                val isVideo : Boolean
                // Every branch assigns both vals, which lets them be declared without initial
                // values. If the extension maps to VIDEO, the callback later receives (true,
                // path).
                when (fileUtils.getFileTypeByExtension(f.extension)){
                    FileUtils.FileType.IMAGE -> {
                        isVideo = false
                        println("媒体选择 ：pickImageOrVideoAndUpload 图片: name:${f.name}")

                        uploadPath = fileVM.uploadLcm(usage, f)
                    }
                    FileUtils.FileType.VIDEO -> {
                        isVideo = true
                        println("媒体选择 ：pickImageOrVideoAndUpload 视频 :${f.name}")
                        uploadPath = fileVM.uploadVideoBytes(usage, f.readBytes(),f.name)
                    }
                    // Audio and unknown files get an empty path, so the blank check below skips
                    // the callback, and these files are never uploaded.
                    FileUtils.FileType.AUDIO -> {
                        isVideo = false
                        uploadPath = ""
                        println("媒体选择 ：pickImageOrVideoAndUpload 音频:${f.name}")
                    }
                    FileUtils.FileType.UNKNOWN -> {
                        isVideo = false
                        uploadPath = ""
                        println("媒体选择 ：pickImageOrVideoAndUpload 未知:${f.name}")
                    }
                }

                if (uploadPath.isNotBlank()){
                    onUploadSuccess(isVideo,uploadPath)
                }

            }
        }
    }

}

/**
 * 选择音频文件
 */
fun pickAudioAndUpload(
    fileVM: FileVM,
    fileUtils: FileUtils,
    coroutineScope: CoroutineScope,
    usage: String = "task",
    onUploadSuccess: (String) -> Unit) {
    println("媒体选择 ：pickAudioAndUpload 音频")
    coroutineScope.launch {
        val f = fileUtils.selectFile(FileKitType.File("audio/*"))
        if (f != null) {
            println("媒体选择 ：pickAudioAndUpload fileUtils: f:$f")
            // The upload runs in a second coroutine in the same scope, so the outer coroutine
            // finishes as soon as this one is started.
            coroutineScope.launch {
                TipNotifier.wrapLoading {
                val uploadPath = fileVM.uploadAudioBytes(usage, f.readBytes(),f.name)
                if (uploadPath.isNotBlank()){
                    onUploadSuccess(uploadPath)
                }
                }
            }

        }
    }

}
