/*
 * Picks an upload extension and MIME type for audio bytes. It first matches ASCII magic tags at
 * fixed offsets, then falls back to the filename extension, and uses AAC when neither matches.
 */
package com.dorrenex.chat.data.feature.file

import kotlin.text.substringAfterLast

internal fun resolveAudioUploadFormat(
    bytes: ByteArray,
    filename: String
): AudioUploadFormat {
    return when {
        // Order matters: a 3GP file also has ftyp at offset 4, so it must be tested before the
        // generic ftyp branch that maps to m4a.
        bytes.hasAudioTag(4, "ftyp") && bytes.hasAudioTag(8, "3gp") -> AudioUploadFormat("3gp", "audio/3gpp")
        bytes.hasAudioTag(4, "ftyp") -> AudioUploadFormat("m4a", "audio/mp4")
        bytes.hasAudioTag(0, "RIFF") && bytes.hasAudioTag(8, "WAVE") -> AudioUploadFormat("wav", "audio/wav")
        bytes.hasAudioTag(0, "ID3") -> AudioUploadFormat("mp3", "audio/mpeg")
        bytes.hasAudioTag(0, "OggS") -> AudioUploadFormat("ogg", "audio/ogg")
        bytes.hasAudioTag(0, "fLaC") -> AudioUploadFormat("flac", "audio/flac")
        bytes.hasAudioTag(0, "#!AMR") -> AudioUploadFormat("amr", "audio/amr")
        else -> when (filename.substringAfterLast('.', "").lowercase()) {
            "amr" -> AudioUploadFormat("amr", "audio/amr")
            "3gp", "3gpp" -> AudioUploadFormat("3gp", "audio/3gpp")
            "mp3" -> AudioUploadFormat("mp3", "audio/mpeg")
            "m4a", "mp4" -> AudioUploadFormat("m4a", "audio/mp4")
            "ogg" -> AudioUploadFormat("ogg", "audio/ogg")
            "flac" -> AudioUploadFormat("flac", "audio/flac")
            else -> AudioUploadFormat("aac", "audio/aac")
        }
    }
}

private fun ByteArray.hasAudioTag(
    offset: Int,
    tag: String
): Boolean {
    // Short arrays, including empty ones, return false here instead of indexing out of bounds; for
    // example, a 3-byte array cannot match OggS at offset 0.
    if (size < offset + tag.length) return false
    return tag.indices.all { index -> this[offset + index] == tag[index].code.toByte() }
}
