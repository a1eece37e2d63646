package io.modifier.core.ui.utils.file

/**
 * Picks files through the system pickers. Each picked file is copied into the cache directory,
 * and null means the user picked nothing.
 */
interface FileUtils {
    suspend fun selectImage(): PlatformFile?

    suspend fun selectFile(type: FileKitType): PlatformFile?

    /** What kind of media a file with this extension (without the dot) holds. */
    fun getFileTypeByExtension(extension: String): FileType

    enum class FileType {
        IMAGE,
        VIDEO,
        AUDIO,
        UNKNOWN,
    }
}
