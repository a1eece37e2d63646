/*
 * Holds the file extension and MIME type chosen for an audio upload.
 */
package com.dorrenex.chat.data.feature.file

internal data class AudioUploadFormat(
    val extension: String,
    val mimeType: String
)
