/*
 * Acts as a (String) -> Unit callback: a non-blank video string is sent to albumVM.addOne in a
 * coroutine on the supplied scope, and any returned item then drives a tip and a list update.
 */
package com.dorrenex.chat.pages.home

import com.dorrenex.chat.data.feature.album.AlbumVM
import com.dorrenex.chat.data.local.kv.KVHolder
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 视频上传处理。
 * 上传成功后提示等待审核，并把新条目插入视频列表顶部。
 */
internal class VideoUploadHandler(
    private val coroutineScope: CoroutineScope,
    private val albumVM: AlbumVM,
    private val homePageConfig: HomePageConfig
) : (String) -> Unit {

    override fun invoke(uploadVideo: String) {
        println("上传 uploadVideo: $uploadVideo")
        // Blank or empty strings are dropped here, so no coroutine is launched and no request is
        // made.
        if (uploadVideo.isNotBlank()) {
            coroutineScope.launch {
                val added = albumVM.addOne(PbAddAlbumReq(KVHolder.uid, null, uploadVideo, true))
                // A null result skips both the tip and the list change.
                added?.let {
                    TipNotifier.notifyTipEvent("上传成功，等待审核")
                    // listOf(it) + list builds a new list with the added item at index 0, ahead of
                    // all existing entries.
                    homePageConfig.videoPaging.modify { list ->
                        listOf(it) + list
                    }
                }
            }
        }
    }
}
