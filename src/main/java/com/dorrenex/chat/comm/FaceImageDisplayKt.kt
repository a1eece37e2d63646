/*
 * Decides whether an image is shown untouched, replaced by a placeholder or drawn with face masks.
 * requiresFaceMask passes only business OSS static images, unless LocalCanViewOriginalFaces is
 * true. Metadata loaded for those images is then checked by detectedFaceImageDisplay.
 * rememberCanViewOriginalFaces gives a time-limited grant to view originals, which ends when the
 * viewer's own VIP expiry passes.
 */
package com.dorrenex.chat.comm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.shared.nowChainTimestamp

import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.modifier.core.ui.images.face.FaceImageMetadata
import io.modifier.core.ui.images.face.FaceMaskStyle
import io.modifier.core.ui.images.face.rememberFaceImageMetadata
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUserInfoResp

import kotlinx.coroutines.delay

/** 为 true 时直接显示原图，不做人脸遮罩。 */
val LocalCanViewOriginalFaces: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/**
 * Only the signed-in account's own profile yields its vipExpireMs; any other profile, or no
 * session, yields 0, which is always already past.
 */
fun originalFaceAccessUntil(
    accountUid: String?,
    profile: PbUserInfoResp,
): Long = if (accountUid != null && profile.uid == accountUid) profile.vipExpireMs else 0L

@Composable
fun rememberCanViewOriginalFaces(
    session: AccountSession?,
    profile: PbUserInfoResp,
): Boolean {
    val accessUntil = originalFaceAccessUntil(session?.uid, profile)
    // Example: accessUntil 10000 and now 4000 give 6000 ms left; a result of 0 or less means no
    // access.
    val initialRemaining = accessUntil - nowChainTimestamp()
    var expired by remember(session, accessUntil) { mutableStateOf(false) }
    // The effect restarts only when session or accessUntil changes. After waiting out the
    // remaining time it sets expired, so the next recomposition returns false.
    LaunchedEffect(session, accessUntil) {
        if (initialRemaining > 0L) delay(initialRemaining)
        expired = true
    }
    return initialRemaining > 0L && !expired
}

/**
 * 只把当前业务 OSS 域名的静态图交给人脸处理链路，避免误处理第三方图片。
 */
fun isBusinessOssStaticImage(model: String): Boolean {
    // This cheap prefix check rejects non-HTTP models before Url parsing. A parse failure also
    // returns false.
    if (!model.startsWith("https://", ignoreCase = true) &&
        !model.startsWith("http://", ignoreCase = true)
    ) {
        return false
    }
    val url = runCatching { Url(model) }.getOrNull() ?: return false
    val validScheme = url.protocol == URLProtocol.HTTPS || url.protocol == URLProtocol.HTTP
    if (!validScheme || !url.host.equals(businessOssHost, ignoreCase = true)) return false

    // Example: "/a/b.PNG" gives "b.PNG" and then "png". A last segment with no dot gives "", which
    // is not in the set.
    val extension = url.encodedPath
        .substringAfterLast('/')
        .substringAfterLast('.', missingDelimiterValue = "")
        .lowercase()
    return extension in staticImageExtensions
}

private const val businessOssHost = "media-store.example"
private val staticImageExtensions = setOf(
    "jpg", "jpeg", "png", "webp", "lcm", "heic", "heif", "avif", "bmp", "tif", "tiff",
)

fun faceMaskStyle(ownerGender: PbGender?): FaceMaskStyle {
    return if (ownerGender == PbGender.female) FaceMaskStyle.Plum else FaceMaskStyle.Slate
}

fun detectedFaceImageDisplay(metadata: FaceImageMetadata?): FaceImageDisplay {
    // A missing metadata object or a non-positive dimension cannot be matched against a loaded
    // image, so the placeholder is used.
    if (metadata == null || metadata.imageWidth <= 0 || metadata.imageHeight <= 0) {
        return FaceImageDisplay.Placeholder
    }
    // "ready" needs at least one face with every face valid, and "no_face" needs an empty list.
    // Any other status falls back to the placeholder.
    val facesAreValid = when (metadata.status) {
        "ready" -> metadata.faces.isNotEmpty() && metadata.faces.all { it.isValid() }
        "no_face" -> metadata.faces.isEmpty()
        else -> false
    }
    return if (facesAreValid) FaceImageDisplay.Detected(metadata) else FaceImageDisplay.Placeholder
}

@Composable
fun requiresFaceMask(model: String): Boolean {
    // 按 model 缓存判断结果，避免每次重组都解析 URL
    return !LocalCanViewOriginalFaces.current && remember(model) {
        isBusinessOssStaticImage(model)
    }
}

/**
 * 无需遮罩时返回 Original；否则按人脸元数据决定显示检测结果或占位图。
 */
@Composable
fun rememberFaceImageDisplay(model: String): FaceImageDisplay {
    // Images that need no mask return before any metadata lookup is started.
    if (!requiresFaceMask(model)) return FaceImageDisplay.Original
    val metadata = rememberFaceImageMetadata(model)
    return remember(metadata) { detectedFaceImageDisplay(metadata) }
}
