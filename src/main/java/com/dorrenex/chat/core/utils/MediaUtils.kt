/*
 * Chooses what to show as a thumbnail for a media item, either its Uri for an image loader or a
 * decoded Bitmap. loadMediaThumbnail decides by API level and item type and does any decoding on
 * the IO dispatcher; loadVideoThumbnail grabs a frame with MediaMetadataRetriever.
 */
package com.dorrenex.chat.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Size
import com.dorrenex.chat.core.data.model.MediaItem
import com.dorrenex.chat.core.data.model.isImage
import com.dorrenex.chat.core.data.model.isVideo
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The result is either the item's Uri or a Bitmap, or null when a video thumbnail fails.
 */
suspend fun Context.loadMediaThumbnail(media: MediaItem): Any? {
    // Below API 29 an image needs no decoding, so its Uri is returned without switching threads.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !media.isVideo) {
        return media.path
    }
    return withContext(Dispatchers.IO) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.loadThumbnail(media.path, Size(200, 200), null)
            } else loadVideoThumbnail(media.path)
        } catch (e: IOException) {
            e.printStackTrace()
            // An image can still be shown from its Uri after a failure; a video cannot.
            if (media.isImage) media.path else null
        }
    }
}

@Throws(IOException::class)
fun Context.loadVideoThumbnail(uri: Uri): Bitmap? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // `use` closes the retriever even when a call throws, and here errors reach the caller.
        MediaMetadataRetriever().use { mmr ->
            mmr.setDataSource(this, uri)
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
            return mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        }
    }
    val mmr = MediaMetadataRetriever()
    return try {
        mmr.setDataSource(this, uri)
        mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        mmr.release()
    }
}
