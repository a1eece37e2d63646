package io.modifier.core.ui.utils.file

/** What a file picker offers. */
sealed interface FileKitType {
    data object Image : FileKitType
    data object Video : FileKitType
    data object ImageAndVideo : FileKitType

    /** Files of the given mime types, e.g. "audio/mpeg"; none means any file. */
    class File(vararg mimeTypes: String) : FileKitType {
        val mimeTypes: List<String> = mimeTypes.toList()
    }
}
