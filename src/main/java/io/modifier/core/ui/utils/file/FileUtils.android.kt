/*
 * Builds the Android FileUtils. Its pickers pass a FileKitType to platformPickFile and return the
 * chosen PlatformFile or null, and it maps file extensions to coarse file types.
 */
package io.modifier.core.ui.utils.file

import android.content.Context

fun createFileUtils(context: Context): FileUtils {
    return AndroidFileUtils(context)
}

/**
 * Pickers of the Android FileKit dialogs, see platformPickFile.
 */
internal class AndroidFileUtils(context: Context) : FileUtils {
    override suspend fun selectImage(): PlatformFile? = platformPickFile(FileKitType.Image)

    override suspend fun selectFile(type: FileKitType): PlatformFile? = platformPickFile(type)

    /**
     * Matching ignores case, so "JPG" and "jpg" both give IMAGE, and any unlisted extension gives
     * UNKNOWN.
     */
    override fun getFileTypeByExtension(extension: String): FileUtils.FileType =
        when (extension.lowercase()) {
            "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif" -> FileUtils.FileType.IMAGE
            "mp4", "mov", "3gp", "mkv", "webm", "avi" -> FileUtils.FileType.VIDEO
            "mp3", "wav", "aac", "m4a", "amr", "ogg", "flac" -> FileUtils.FileType.AUDIO
            else -> FileUtils.FileType.UNKNOWN
        }
}
