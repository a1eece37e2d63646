// Part of the local replacement of the app's backend (not the real server): notices, help/feedback/report, upload, faces, chat mute.
package com.dorrenex.chat.localserver

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.contentType
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.modifier.kmp.chat.pb.PbFeedbackReq
import io.modifier.kmp.chat.pb.PbHelpReq
import io.modifier.kmp.chat.pb.PbImageFaceMetadata
import io.modifier.kmp.chat.pb.PbImageFaceMetadataRequest
import io.modifier.kmp.chat.pb.PbImageFaceMetadataResponse
import io.modifier.kmp.chat.pb.PbNoticeConfigReq
import io.modifier.kmp.chat.pb.PbNoticeConfigResp
import io.modifier.kmp.chat.pb.PbNoticeListResp
import io.modifier.kmp.chat.pb.PbNoticeUnreadCount
import io.modifier.kmp.chat.pb.PbReportReq
import io.modifier.kmp.chat.pb.PbUploadFileResp
import java.io.ByteArrayInputStream
import java.net.URLEncoder
import javax.imageio.ImageIO
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class StoredFile(val contentType: String, val bytes: ByteArray, val url: String)

/** The parts of a multipart/form-data body: (headers with lower-case names, bytes). */
private fun multipart(body: ByteArray, boundary: String): List<Pair<Map<String, String>, ByteArray>> {
    val sep = "--$boundary".toByteArray()
    val text = String(body, Charsets.ISO_8859_1)
    val marks = generateSequence(text.indexOf(String(sep, Charsets.ISO_8859_1))) { i ->
        text.indexOf(String(sep, Charsets.ISO_8859_1), i + sep.size).takeIf { it >= 0 }
    }.toList()
    return marks.zipWithNext().mapNotNull { (a, b) ->
        val start = a + sep.size + 2
        val split = text.indexOf("\r\n\r\n", start).takeIf { it in start until b } ?: return@mapNotNull null
        val headers = text.substring(start, split).split("\r\n").filter { ':' in it }
            .groupBy({ it.substringBefore(':').trim().lowercase() }, { it.substringAfter(':').trim() })
            .mapValues { it.value.joinToString("; ") }
        headers to body.copyOfRange(split + 4, b - 2)
    }
}

private fun Store.storeFile(name: String, contentType: String, bytes: ByteArray): String {
    val id = newId()
    val url = "${server.baseUrl}/files/$id/${URLEncoder.encode(name.ifBlank { "file" }, "UTF-8").replace("+", "%20")}"
    files["$id"] = StoredFile(contentType, bytes, url)
    return url
}

internal fun Route.noticeTipRoutes(s: LocalServer) {
    pb(s, HttpMethod.Get, "notice/config") { ok(me.noticeConfig) }
    pb(s, HttpMethod.Post, "notice/config") {
        val r = body(PbNoticeConfigReq.ADAPTER)
        me.noticeConfig = PbNoticeConfigResp(r.chatNotice, r.visitNotice, r.sameCityInviteNotice, r.nearbyMarkNotice, r.redPacketNotice)
        ok()
    }
    pb(s, HttpMethod.Get, "notice/list") { ok(PbNoticeListResp(list = store.notices[me.uid].orEmpty().reversed().paged().map { if (it.read) it.item.copy(readMs = it.readMs) else it.item })) }
    pb(s, HttpMethod.Get, "notice/unreadCount") { ok(PbNoticeUnreadCount(count = store.notices[me.uid].orEmpty().count { !it.read })) }
    pb(s, HttpMethod.Post, "notice/markAllRead") { store.notices[me.uid].orEmpty().forEach { if (!it.read) { it.read = true; it.readMs = now() } }; ok() }

    // Help is asked from the login pages too, before any session: the form names the phone.
    pb(s, HttpMethod.Post, "tip/help", auth = false) {
        val r = body(PbHelpReq.ADAPTER)
        if (r.content.isBlank()) fail("请填写问题描述")
        store.tips += Tip("help", session?.uid.orEmpty(), r)
        ok()
    }
    pb(s, HttpMethod.Post, "tip/feedback") {
        val r = body(PbFeedbackReq.ADAPTER)
        if (r.content.isBlank()) fail("请填写反馈内容")
        store.tips += Tip("feedback", me.uid, r)
        ok()
    }
    pb(s, HttpMethod.Post, "tip/report") {
        val r = body(PbReportReq.ADAPTER)
        if (store.user(r.reportUid).uid == me.uid) fail("不能举报自己")
        store.tips += Tip("report", me.uid, r)
        ok()
    }

    pb(s, HttpMethod.Post, "upload") {
        val type = call.request.contentType()
        val boundary = type.parameter("boundary") ?: fail("请用 multipart/form-data 上传")
        val parts = multipart(body, boundary)
        fun field(name: String) = parts.firstOrNull { it.first["content-disposition"].orEmpty().contains("name=\"$name\"") }?.second?.let { String(it) }
        val file = parts.firstOrNull { (h, _) -> "filename" in h["content-disposition"].orEmpty() || h["content-type"].orEmpty().contains('/') }
            ?: fail("没有文件")
        if (file.second.isEmpty()) fail("文件为空")
        val disposition = file.first["content-disposition"].orEmpty()
        val name = field("fileName") ?: Regex("filename=\"?([^\";]+)").find(disposition)?.groupValues?.get(1) ?: field("description").orEmpty()
        ok(PbUploadFileResp(fileUrl = store.storeFile(name, file.first["content-type"] ?: "application/octet-stream", file.second)))
    }
    // The images the server holds have no face detector behind them: they answer no_face with their size.
    pb(s, HttpMethod.Post, "images/faces") {
        val urls = body(PbImageFaceMetadataRequest.ADAPTER).image_urls
        ok(PbImageFaceMetadataResponse(images = urls.map { url ->
            val image = store.files.values.firstOrNull { it.url == url }
                ?.let { runCatching { ImageIO.read(ByteArrayInputStream(it.bytes)) }.getOrNull() }
            if (image == null) PbImageFaceMetadata(image_url = url, status = "failed")
            else PbImageFaceMetadata(image_url = url, status = "no_face", image_width = image.width, image_height = image.height, detector_version = "none")
        }))
    }
    get("user/chatMuteStatus") {
        val json = synchronized(s.store) {
            val u = s.store.session(call.token())
            buildJsonObject {
                if (u == null) { put("code", 401); put("message", "登录已失效，请重新登录"); return@buildJsonObject }
                val muted = u.mute.muted && (u.mute.untilMs == 0L || u.mute.untilMs > now())
                put("code", 200); put("message", "成功")
                putJsonObject("data") { put("muted", muted); put("untilMs", if (muted) u.mute.untilMs else 0L); put("reason", if (muted) u.mute.reason else "") }
            }
        }
        call.respondText(json.toString(), ContentType.Application.Json)
    }
}

/** Uploaded files, served as the media host would. */
internal fun Routing.fileRoutes(s: LocalServer) {
    get("/files/{id}/{name}") {
        val f = synchronized(s.store) { s.store.files[call.parameters["id"].orEmpty()] }
        if (f == null) call.respond(HttpStatusCode.NotFound)
        else call.respondBytes(f.bytes, runCatching { ContentType.parse(f.contentType) }.getOrDefault(ContentType.Application.OctetStream))
    }
}
