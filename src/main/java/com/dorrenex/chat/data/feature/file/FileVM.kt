/*
 * Sends video, audio, image and LCM bytes as multipart forms for the current account, and writes a
 * BlurHash into an uploaded file's name or reads it back. Each public upload goes through
 * uploadForAccount. That method looks up the account, runs the request under it and passes phone
 * (or uid) as the "phone" form field. A missing account or a null response gives an empty string.
 * uploadLcmFile computes a BlurHash from the decoded image and embeds it with
 * embedBlurHashToFilename. The extract functions parse a URL's last path segment back to that
 * hash, and fall back to a fixed default hash when none is valid.
 */
package com.dorrenex.chat.data.feature.file

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.decodeToImageBitmap
import androidx.lifecycle.ViewModel
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.accountForOperation
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.github.panpf.sketch.util.BlurHashUtil
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.modifier.core.sketch_lcm.decode.internal.LCM_TAG
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.compose.blurhash.BlurHash
import io.modifier.core.ui.utils.file.PlatformFile
import io.modifier.core.ui.utils.file.name
import io.modifier.core.ui.utils.file.nameWithoutExtension
import io.modifier.core.ui.utils.file.readBytes
import kotlinx.coroutines.withContext

class FileVM : ViewModel(), IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {
    private val mimeTypeToExtensionMap: Map<String, String> = mapOf(
        // 常见类型
        "application/pdf" to "pdf",
        "image/jpeg" to "jpg",
        "image/png" to "png",
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
        "application/vnd.ms-excel" to "xls",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
        "application/vnd.ms-powerpoint" to "ppt",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
        "application/zip" to "zip",
        // 通用二进制文件（未知类型）
        "application/octet-stream" to "bin",
        "text/plain" to "txt",
        "text/html" to "html",
        "audio/mpeg" to "mp3",
        "video/mp4" to "mp4",
    )

    // 根据Content-Type获取后缀名
    private fun getExtensionFromMimeType(mimeType: String): String? {
        // Lookup is by exact string, so a Content-Type with parameters such as "; charset=utf-8"
        // or in different case gives null.
        return mimeTypeToExtensionMap[mimeType]
    }


    // 以当前账号（手机号为空时用uid）作为上传标识执行上传，无账号时返回空串
    private suspend fun uploadForAccount(block: suspend (String) -> String): String {
        // Returns "" before any request when no account is available, so callers get the same
        // empty result as a failed upload.
        val session = accountForOperation() ?: return ""
        // The session serves as the coroutine context for the block. The key is phone, or uid when
        // phone is blank: phone "" and uid "u1" give "u1".
        return withContext(session) {
            withDispatcher {
                block(session.phone.ifBlank { session.uid })
            }
        }
    }

    /**
     * 上传视频文件
     * @param usage 上传用途（未使用）
     * @param bytes 文件内容字节
     * @param filename 文件名
     * @return 远程文件URL
     */
    suspend fun uploadVideoBytes(usage: String, bytes: ByteArray, filename: String): String =
        uploadForAccount { uniqueKey ->
            TipNotifier.wrapLoading {
                // The form's fileName is the bare filename, while the part's Content-Disposition
                // appends ".mp4". For example, "clip" is sent as fileName "clip" and part name
                // "clip.mp4". The type is always video/mp4, whatever the bytes are.
                DorrenexHttp.apiResource.upload(
                    MultiPartFormDataContent(
                        formData {
                            append("phone", uniqueKey)
                            append("fileName", filename)
                            append(
                                "file", bytes, Headers.build {
                                    append(HttpHeaders.ContentType, "video/mp4")
                                    append(
                                        HttpHeaders.ContentDisposition,
                                        "filename=\"$filename.mp4\""
                                    )
                                }
                            )
                        }
                    )
                )
            } ?: ""
        }

    suspend fun uploadAudioBytes(usage: String, bytes: ByteArray, filename: String): String =
        uploadForAccount { uniqueKey ->
            val format = resolveAudioUploadFormat(bytes, filename)
            // Replaces only the last extension with the resolved one. "note.m4a" with extension
            // "aac" becomes "note.aac", and "note" with no dot also becomes "note.aac". The same
            // name goes into both the form field and the Content-Disposition.
            val uploadName = filename.substringBeforeLast('.', missingDelimiterValue = filename) +
                "." + format.extension
            TipNotifier.wrapLoading {
                DorrenexHttp.apiResource.upload(
                    MultiPartFormDataContent(
                        formData {
                            append("phone", uniqueKey)
                            append("fileName", uploadName)
                            append(
                                "file", bytes, Headers.build {
                                    append(HttpHeaders.ContentType, format.mimeType)
                                    append(
                                        HttpHeaders.ContentDisposition,
                                        "filename=\"$uploadName\"",
                                    )
                                }
                            )
                        }
                    )
                )
            } ?: ""
        }


    /**
     * 上传图片文件字节
     * @param usage 文件名前缀
     * @param imgBytes 图片字节数组
     * @param oriFilename 原文件名
     * @return 远程文件URL
     */
    suspend fun uploadImgBytes(usage: String, imgBytes: ByteArray, oriFilename: String): String {
        // The prefix is joined with an underscore: usage "avatar" and "a.jpg" give "avatar_a.jpg".
        // The part is labelled image/png regardless of the real format.
        val fileName = usage + "_" + oriFilename
        return uploadForAccount { uniqueKey ->
            TipNotifier.wrapLoading {
                DorrenexHttp.apiResource.upload(
                    MultiPartFormDataContent(
                        formData {
                            append("phone", uniqueKey)
                            append("fileName", fileName)
                            append(
                                "file", imgBytes, Headers.build {
                                    append(HttpHeaders.ContentType, "image/png")
                                    append(
                                        HttpHeaders.ContentDisposition,
                                        "filename=\"$fileName\""
                                    )
                                }
                            )
                        }
                    )
                )
            } ?: ""
        }
    }

    /**
     * 上传 LCM 文件
     * @param usage 用途，与blurHash一起嵌入文件名
     * @param f 平台文件
     * @param tipNotify 是否显示加载提示
     * @return 远程文件URL
     */
    suspend fun uploadLcm(usage: String, f: PlatformFile, tipNotify: Boolean = true): String =
        uploadForAccount { uniqueKey ->
            val remoteUrl = (if (tipNotify) {
                // With tipNotify false the upload runs without the loading wrapper; either way a
                // null result becomes "".
                TipNotifier.wrapLoading {
                    uploadLcmFile(f, usage, uniqueKey)
                }
            } else {
                uploadLcmFile(f, usage, uniqueKey)
            }) ?: ""
            remoteUrl
        }


    private suspend fun uploadLcmFile(
        file: PlatformFile,
        usage: String,
        uniqueKey: String
    ): String? {
        val bytes = file.readBytes()
        val name = file.name
        val nameWithoutExt = file.nameWithoutExtension
        // The bytes must decode as an image here, since the hash comes from the bitmap; nothing in
        // this method catches a decode failure.
        val imgBitmap: ImageBitmap = bytes.decodeToImageBitmap()
        val blurHash = BlurHash.encode(imgBitmap, 4, 4)
        // 检测blurHash是否有效（检查null或空）
        val fileName = if (!blurHash.isNullOrBlank()) {
            // A blank hash means the original extension is dropped and nothing is embedded, so
            // "pic.jpg" becomes "pic.lcm" and later extraction returns the default hash.
            val embedName = embedBlurHashToFilename(usage, blurHash, name)
            "$embedName.lcm"
        } else {
            "$nameWithoutExt.lcm"
        }

        return (DorrenexHttp.apiResource.upload(
            MultiPartFormDataContent(
                formData {
                    append("phone", uniqueKey)
                    append("fileName", fileName)
                    // The uploaded body is LCM_TAG followed by the file bytes, typed lcm/lcm. The
                    // raw response, possibly null, is returned for the caller to default.
                    append(
                        "file", LCM_TAG + bytes, Headers.build {
                            append(HttpHeaders.ContentType, "lcm/lcm")
                            append(
                                HttpHeaders.ContentDisposition, "filename=\"$fileName\""
                            )
                        }
                    )
                }
            )
        ))
    }

}

/**
 * Separates the parts of an embedded name. A usage or filename containing this string would shift
 * the parts that extraction reads by index.
 */
private const val SplitTag = "_lcm_"

/**
 * Usage "", hash "AB" and filename "x.jpg" give "embed_lcm_none_lcm_4142_lcm_x.jpg". Hex encoding
 * limits the hash to 0-9a-f, so '.', '/', '?' and '#', where the URL parsing cuts, cannot appear
 * in it.
 */
fun embedBlurHashToFilename(usage: String, blurHash: String, filename: String): String {
    val validUsage = usage.ifBlank { "none" }
    val encodedHash = blurHash.encodeToByteArray().toHexString()
    return "embed${SplitTag}${validUsage}${SplitTag}${encodedHash}${SplitTag}$filename"
}

/**
 * Expects the name without its trailing extension. "embed_lcm_none_lcm_4142_lcm_x.jpg" splits into
 * four parts, and part 2, "4142", decodes back to "AB". A part that is not valid hex is checked as
 * it stands. A name not starting with "embed", with fewer than four parts, or with an invalid hash
 * ends up with the default below.
 */
fun extractBlurHashFromFilename(filename: String): String {
    val result = if (filename.startsWith("embed")) {
        filename.split(SplitTag).let {
            if (it.size >=4) {
                val decodeHash = try {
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
    if (result.isBlank()){
        // Returned whenever nothing valid was found, so callers always get a non-blank hash.
        return "d7D+0q5W00^h01~A~B0gInR%?G9vR%R+NH=_I;NG$\$-o"
    }
    return result
}

fun extractBlurHashFromUrl(url: String): String {
    // Strips the last extension first, so an uploaded "…_lcm_x.jpg.lcm" becomes "…_lcm_x.jpg"
    // before parsing.
    return extractFilenameWithoutExtension(url).run { extractBlurHashFromFilename(this) }
}

fun extractBlurHashFromModel(model: Any?): String {
    // A blank string or any non-String model goes through an empty URL and so gets the default
    // hash.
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
    // With no dot, the whole name is kept.
    return filename.substringBeforeLast(".", filename)
}

private fun extractFileExtension(url: String): String {
    val filename = extractFilenameFromUrl(url)
    return filename.substringAfterLast(".", "")
}

fun String?.imgUrl(): String{
    // Null becomes ""; any other string, blank included, is returned unchanged.
    this?: return ""
    return this
}
