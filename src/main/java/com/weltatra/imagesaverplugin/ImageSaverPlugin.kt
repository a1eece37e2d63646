package com.weltatra.imagesaverplugin

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves captured pictures to the gallery (MediaStore, Pictures/<app name>). Saving needs no
 * permission from Android 10 on; on older versions nothing is saved.
 */
class ImageSaverPlugin(private val context: Context) {

    /** Saves [bytes] (JPEG) as [imageName].jpg; the saved picture's uri, or null if not saved. */
    suspend fun saveImage(bytes: ByteArray, imageName: String): String? = withContext(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return@withContext null
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$imageName.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "${Environment.DIRECTORY_PICTURES}/${context.applicationInfo.loadLabel(context.packageManager)}",
            )
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext null
        resolver.openOutputStream(uri)?.use { it.write(bytes) } ?: return@withContext null
        uri.toString()
    }
}
