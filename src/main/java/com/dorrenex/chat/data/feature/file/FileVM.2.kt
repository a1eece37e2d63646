package com.dorrenex.chat.data.feature.file

import com.github.panpf.sketch.util.BlurHashUtil

/**
 * The tag separates the fields embed, usage, hex hash and filename, so it must not occur in the
 * usage text; extraction reads only the third field.
 */
private const val SplitTag = "_lcm_"

fun embedBlurHashToFilename(usage: String, blurHash: String, filename: String): String {
    val validUsage = usage.ifBlank { "none" }
    // Hex output holds only 0-9 and a-f, so none of the '/', '?', '#' or '.' cut off by the URL
    // parsing below can break the hash.
    val encodedHash = blurHash.encodeToByteArray().toHexString()
    return "embed${SplitTag}${validUsage}${SplitTag}${encodedHash}${SplitTag}$filename"
}

fun extractBlurHashFromFilename(filename: String): String {
    val result = if (filename.startsWith("embed")) {
        filename.split(SplitTag).let {
            // Four or more parts, because a filename containing the tag only adds parts after the
            // hash.
            if (it.size >=4) {
                val decodeHash = try {
                    // hexToByteArray throws on odd length or non-hex text; the raw field is then
                    // tried as the hash itself.
                    it[2].hexToByteArray().decodeToString()
                }catch (e:Exception){
                    it[2]
                }
                println("解析 blurHash: ${it[2]}，${" urlDecode: $decodeHash"}, 合法: ${BlurHashUtil.isValid(decodeHash)}")
                if (BlurHashUtil.isValid(decodeHash)) {
                    decodeHash
                }else{
                    ""
                }
            } else {
               ""
            }
        }
    } else{
        ""
    }
    // A blank or invalid result falls back to a fixed hash, so callers never get an empty string.
    if (result.isBlank()){
        return "d7D+0q5W00^h01~A~B0gInR%?G9vR%R+NH=_I;NG$\$-o"
    }
    return result
}

fun extractBlurHashFromUrl(url: String): String {
    return extractFilenameWithoutExtension(url).run { extractBlurHashFromFilename(this) }
}

/**
 * A non-String or blank model also ends in the fallback hash.
 */
fun extractBlurHashFromModel(model: Any?): String {
    return when (model) {
        is String -> {
            if (model.isNotBlank()) {
                extractBlurHashFromUrl(model)
            } else {
               extractBlurHashFromUrl("")
            }
        }
        else ->  extractBlurHashFromUrl("")
    }
}

private fun extractFilenameFromUrl(url: String): String {
    if (url.isBlank()) return ""
    return try {
        // Without "://" the first segment is taken as the host and dropped; a URL with no path
        // yields "".
        url.substringAfter("://", url)
            .substringAfter("/", "")
            .substringAfterLast("/")
            .substringBefore("?")
            .substringBefore("#")
    } catch (e: Exception) {
        ""
    }
}

private fun extractFilenameWithoutExtension(url: String): String {
    val filename = extractFilenameFromUrl(url)
    return filename.substringBeforeLast(".", filename)
}

private fun extractFileExtension(url: String): String {
    val filename = extractFilenameFromUrl(url)
    return filename.substringAfterLast(".", "")
}

fun String?.imgUrl(): String{
    this?: return ""
    return this
}
