/*
 * Builds MediaItem lists from URL strings and starts MediaPreviewActivity with them; the image and
 * video helpers both delegate to previewMedias.
 */
package com.dorrenex.chat.core.ui.components.mediapreview

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorrenex.chat.core.data.model.MediaItem
import com.dorrenex.chat.core.data.model.MediaType

/**
 * 打开媒体预览页
 */
fun Context.previewMedias(medias: List<MediaItem>, current: Int = 0) {
    val intent = MediaPreviewActivity.newIntent(this)
    // The list is stored as an array under "medias", and the start index under "current".
    intent.putExtra("medias", medias.toTypedArray())
    intent.putExtra("current", current)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    // This flag is needed when this Context is not an Activity, such as an application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    this.startActivity(intent)
}

/**
 * 预览图片
 * - URL字符串列表
 * @param urls URL列表
 * @param current 当前索引
 */
fun Context.previewImg(urls: List<String>, current: Int = 0) {
    // The name is the text after the last slash, so "a/b/c.png" gives "c.png". The MIME type is
    // fixed whatever the extension.
    val medias = urls.map { url ->
        val uri = Uri.parse(url)
        MediaItem(
            path = uri,
            name = url.substringAfterLast("/"),
            type = MediaType.IMAGE,
            mimeType = "image/jpeg",
        )
    }
    // 调用主方法
    previewMedias(medias, current)
}

/**
 * 预览视频
 * - URL字符串列表
 * @param urls URL列表
 * @param current 当前索引
 */
fun Context.previewVideo(urls: List<String>, current: Int = 0) {
    val medias = urls.map { url ->
        val uri = Uri.parse(url)
        MediaItem(
            path = uri,
            name = url.substringAfterLast("/"),
            type = MediaType.VIDEO,
            mimeType = "video/mp4",
        )
    }

    previewMedias(medias, current)
}
