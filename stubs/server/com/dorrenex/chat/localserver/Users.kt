// Part of the local replacement of the app's backend (not the real server): state, captcha, SMS login, users.
package com.dorrenex.chat.localserver

import com.squareup.wire.Message
import io.ktor.http.HttpMethod
import io.ktor.server.routing.Route
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbAppRequest
import io.modifier.kmp.chat.pb.PbAppResponse
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbAuthLoginReq
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import io.modifier.kmp.chat.pb.PbCandyRespItem
import io.modifier.kmp.chat.pb.PbCaptchaResp
import io.modifier.kmp.chat.pb.PbCaptchaSize
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import io.modifier.kmp.chat.pb.PbConfigResp
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbNoticeConfigResp
import io.modifier.kmp.chat.pb.PbNoticeRespItem
import io.modifier.kmp.chat.pb.PbOnlineStatusItem
import io.modifier.kmp.chat.pb.PbOnlineStatusReq
import io.modifier.kmp.chat.pb.PbOnlineStatusResp
import io.modifier.kmp.chat.pb.PbTaskCommentResp
import io.modifier.kmp.chat.pb.PbTaskItem
import io.modifier.kmp.chat.pb.PbTimeLineItem
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbUserMapReq
import io.modifier.kmp.chat.pb.PbUserMapResp
import io.modifier.kmp.chat.pb.SensitiveFilterReq
import io.modifier.kmp.chat.pb.SensitiveFilterResp
import io.modifier.kmp.chat.pb.SensitiveInfoItem
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Graphics2D
import java.awt.Polygon
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.hypot
import kotlin.random.Random

class User(val uid: String, val phone: String, val createdMs: Long) {
    var profile = PbUserInfoResp(uid = uid)
    var candy = 0f
    var isPayFee = false
    var vipExpireMs = 0L
    var isRealAuth = false
    var lastActiveMs = createdMs
    var cancelled = false
    var mute = Mute(false, 0, "")
    var noticeConfig = PbNoticeConfigResp(chat = true, visitor = true, invite = true, mark = true, redPacket = true)
    val wkUid get() = "dorrenex_$uid"
    val isMan get() = profile.gender == PbGender.male
    val isVip get() = vipExpireMs > now()
    /** Gender chosen and the basic profile filled (the app's newRegister is false). */
    val complete get() = profile.setGenderMs > 0 && profile.height > 0 && profile.birthMs > 0 && profile.nickname.isNotBlank()
}

data class Mute(val muted: Boolean, val untilMs: Long, val reason: String)
class Captcha(val targets: List<Pair<Int, Int>>, val createdMs: Long = now(), var verified: Boolean = false)
class Notice(val item: PbNoticeRespItem, var read: Boolean = false, var readMs: Long = 0L)
data class Tip(val kind: String, val fromUid: String, val message: Message<*, *>, val atMs: Long = now())
class Contact(val createdMs: Long, var updatedMs: Long, val initiator: String)

/** All state of the server. Every access holds its lock (see [pb]). */
class Store(val server: LocalServer) {
    val users = LinkedHashMap<String, User>()
    val tokens = HashMap<String, String>()
    val captchas = HashMap<String, Captcha>()
    val smsCodes = HashMap<String, Pair<String, Long>>()
    /** (from, to) -> ms. */
    val hearts = LinkedHashMap<Pair<String, String>, Long>()
    val blacks = LinkedHashMap<Pair<String, String>, Long>()
    /** (uid, other) -> contact, kept for both sides. */
    val contacts = LinkedHashMap<Pair<String, String>, Contact>()
    val albums = LinkedHashMap<String, PbAlbumItemResp>()
    val timelines = LinkedHashMap<String, PbTimeLineItem>()
    val tasks = LinkedHashMap<String, PbTaskItem>()
    val comments = LinkedHashMap<String, PbTaskCommentResp>()
    val orders = LinkedHashMap<String, Order>()
    val candyLogs = mutableListOf<PbCandyRespItem>()
    val notices = HashMap<String, MutableList<Notice>>()
    val tips = mutableListOf<Tip>()
    val files = HashMap<String, StoredFile>()
    val passedFaceTokens = mutableSetOf<String>()
    private var seq = 100000L

    fun newId(): String = (++seq).toString()
    fun session(token: String): User? = tokens[token]?.let { users[it] }?.takeIf { !it.cancelled }
    fun user(uid: String): User = users[uid]?.takeIf { !it.cancelled } ?: fail("用户不存在", 404)
    fun live(): List<User> = users.values.filter { !it.cancelled }
    fun blocked(a: String, b: String) = (a to b) in blacks || (b to a) in blacks

    /** [u] as [viewer] sees it: balances only for the owner, relations and distance for others. */
    fun view(u: User, viewer: User?): PbUserInfoResp {
        val self = viewer?.uid == u.uid
        var p = u.profile.copy(
            candy = if (self) u.candy else 0f, isPayFee = u.isPayFee, vipExpireMs = u.vipExpireMs,
            isRealAuth = u.isRealAuth, lastActiveDesc = activeDesc(u.lastActiveMs),
        )
        if (viewer != null && !self) {
            p = p.copy(
                isHeart = (viewer.uid to u.uid) in hearts, isBlack = (viewer.uid to u.uid) in blacks,
                distance = distanceKm(viewer, u), wechat = if (p.hideWechat) "" else p.wechat,
            )
        }
        return p
    }
}

internal fun activeDesc(ms: Long): String {
    val min = (now() - ms) / 60_000
    return when {
        min < 5 -> "刚刚活跃"
        min < 60 -> "${min}分钟前活跃"
        min < 24 * 60 -> "${min / 60}小时前活跃"
        else -> "${min / 1440}天前活跃"
    }
}

internal fun distanceKm(a: User, b: User): Double {
    val p = a.profile.location ?: return 0.0
    val q = b.profile.location ?: return 0.0
    if (p.latitude == 0.0 && p.longitude == 0.0 || q.latitude == 0.0 && q.longitude == 0.0) return 0.0
    val r = Math::toRadians
    val dLat = r(q.latitude - p.latitude)
    val dLon = r(q.longitude - p.longitude)
    val h = Math.sin(dLat / 2).let { it * it } +
        Math.cos(r(p.latitude)) * Math.cos(r(q.latitude)) * Math.sin(dLon / 2).let { it * it }
    return 6371.0 * 2 * Math.asin(Math.sqrt(h))
}

private const val CAPTCHA_TTL_MS = 5 * 60_000L
private val educationNames = listOf("无学历", "小学", "初中", "高中", "大专", "本科", "硕士", "博士")

internal fun Route.authUserRoutes(s: LocalServer) {
    pb(s, HttpMethod.Get, "captchaGet", auth = false) { ok(store.newCaptcha()) }
    pb(s, HttpMethod.Post, "captchaVerify", auth = false) {
        val r = body(PbCaptchaVerifyReq.ADAPTER)
        val c = store.captchas[r.captchaId]?.takeIf { now() - it.createdMs < CAPTCHA_TTL_MS && !it.verified }
            ?: fail("验证码已过期")
        val hit = r.dots.size == c.targets.size &&
            r.dots.zip(c.targets).all { (d, t) -> hypot((d.x - t.first).toDouble(), (d.y - t.second).toDouble()) <= 22 }
        if (!hit) { store.captchas -= r.captchaId; fail("行为验证失败") }
        c.verified = true
        ok()
    }
    pb(s, HttpMethod.Post, "getSmsCode", auth = false) {
        val r = body(PbAuthGetCodeReq.ADAPTER)
        if (!Regex("1\\d{10}").matches(r.phone)) fail("手机号格式错误")
        val c = store.captchas.remove(r.captchaId)
        if (c == null || !c.verified || now() - c.createdMs > CAPTCHA_TTL_MS) fail("请先完成行为验证")
        val code = (0 until 6).joinToString("") { Random.nextInt(10).toString() }
        store.smsCodes[r.phone] = code to now() + CAPTCHA_TTL_MS
        ok(PbAuthGetCodeResp(code = code))
    }
    pb(s, HttpMethod.Post, "login", auth = false) {
        val r = body(PbAuthLoginReq.ADAPTER)
        val (code, until) = store.smsCodes[r.phone] ?: fail("请先获取验证码")
        if (code != r.code || now() > until) fail("验证码错误")
        store.smsCodes -= r.phone
        val u = store.live().firstOrNull { it.phone == r.phone }
            // 16 characters: the app takes the uid for the AES key of realAuth/keys.
            ?: User(store.newId().padStart(16, '0'), r.phone, now()).also { store.users[it.uid] = it }
        val token = UUID.randomUUID().toString()
        store.tokens[token] = u.uid
        ok(PbAuthLoginResp(u = store.view(u, u), token = token, refreshToken = UUID.randomUUID().toString()))
    }
    pb(s, HttpMethod.Post, "user/logout") { store.tokens -= call.token(); ok() }
    pb(s, HttpMethod.Post, "user/cancelAccount") {
        me.cancelled = true
        store.tokens.values.removeAll { it == me.uid }
        ok()
    }
    pb(s, HttpMethod.Post, "user/regInfo") {
        val r = body(PbUpdateUserInfoReq.ADAPTER)
        if (r.uid.isNotBlank() && r.uid != me.uid) fail("只能修改自己的资料")
        var p = me.profile
        r.gender?.let { g ->
            if (p.setGenderMs > 0 && g != p.gender) fail("性别设置后不可修改")
            if (p.setGenderMs == 0L) p = p.copy(gender = g, setGenderMs = r.setGenderMs?.takeIf { it > 0 } ?: now())
        }
        r.height?.let { if (it !in 0..300) fail("身高不正确"); p = p.copy(height = it) }
        r.nickname?.let { if (it.length > 20) fail("昵称过长"); p = p.copy(nickname = it.trim()) }
        r.avatar?.let { p = p.copy(avatar = it) }
        r.traitsType?.let { p = p.copy(traitsType = it) }
        r.birthMs?.let { p = p.copy(birthMs = it) }
        r.bodyType?.let { p = p.copy(bodyType = it) }
        r.education?.let { p = p.copy(educationStr = educationNames.getOrElse(it.value) { "" }) }
        r.wechat?.let { p = p.copy(wechat = it) }
        r.hideWechat?.let { p = p.copy(hideWechat = it) }
        r.signature?.let { p = p.copy(signature = it) }
        r.knowSource?.let { p = p.copy(knowSource = it) }
        r.wantBodyType?.let { p = p.copy(wantBodyType = it) }
        r.seekType?.let { p = p.copy(seekType = it) }
        r.firstDateType?.let { p = p.copy(firstDateType = it) }
        r.minAge?.let { p = p.copy(minAge = it) }
        r.maxAge?.let { p = p.copy(maxAge = it) }
        r.minHeight?.let { p = p.copy(minHeight = it) }
        r.maxHeight?.let { p = p.copy(maxHeight = it) }
        r.location?.let { p = p.copy(location = it) }
        r.job?.let { p = p.copy(job = it) }
        r.regInfoMs?.let { p = p.copy(regInfoMs = it) }
        me.profile = p
        if (me.complete && p.regInfoMs == 0L) me.profile = p.copy(regInfoMs = now())
        ok(store.view(me, me))
    }
    pb(s, HttpMethod.Get, "user/myInfo") { ok(store.view(me, me)) }
    pb(s, HttpMethod.Post, "user/info") {
        val r = body(PbUserInfoReq.ADAPTER)
        val u = if (r.uid.isNotBlank()) store.user(r.uid)
        else store.live().firstOrNull { it.phone == r.phone } ?: fail("用户不存在", 404)
        ok(store.view(u, me))
    }
    pb(s, HttpMethod.Post, "user/infoMap") {
        val ids = body(PbUserMapReq.ADAPTER).uidList
        ok(PbUserMapResp(userMap = ids.mapNotNull { id -> store.users[id]?.takeIf { !it.cancelled } }
            .associate { it.uid to store.view(it, me) }))
    }
    pb(s, HttpMethod.Post, "user/onlineStatus") {
        val ids = body(PbOnlineStatusReq.ADAPTER).uidList
        ok(PbOnlineStatusResp(onlineStatusList = ids.mapNotNull { store.users[it] }.map {
            PbOnlineStatusItem(uid = it.uid, lastOnlineMs = it.lastActiveMs, online = s.wukong.isOnline(it.wkUid))
        }))
    }
    pb(s, HttpMethod.Get, "getFeeConfig", auth = false) {
        val c = s.config
        ok(PbConfigResp(
            timerSwitch = false, feeMoney = c.feeMoney, regChatCount = c.regChatCount, feeChatCount = c.feeChatCount,
            vipChatCount = c.vipChatCount, feeHeartCount = c.feeHeartCount, vipHeartCount = c.vipHeartCount,
            feeOpen = c.feeOpen, aMapKey = c.aMapKey, womanRealAuthChatCount = c.womanRealAuthChatCount,
        ))
    }
    pb(s, HttpMethod.Post, "appCheck", auth = false) {
        val r = body(PbAppRequest.ADAPTER)
        ok(PbAppResponse(minAppVersion = s.config.minAppVersion, isForceUpdate = r.appVersion < s.config.minAppVersion))
    }
    pb(s, HttpMethod.Post, "sensitiveFilter") {
        val text = body(SensitiveFilterReq.ADAPTER).text
        val found = s.config.sensitiveWords.filter { it.isNotEmpty() && text.contains(it) }
            .map { SensitiveInfoItem(word = it, count = text.windowed(it.length).count { w -> w == it }, reason = "敏感词") }
        val phones = Regex("1\\d{10}").findAll(text).map { it.value }.toList()
        val all = found + phones.distinct().map { p -> SensitiveInfoItem(word = p, count = phones.count { it == p }, reason = "联系方式") }
        ok(SensitiveFilterResp(resultText = all.fold(text) { t, i -> t.replace(i.word, "*".repeat(i.word.length)) }, sensitiveInfos = all))
    }
}

// ---- click captcha: shapes to click in the order the small image shows ----

private val palette = listOf(Color(0xE53935), Color(0x1E88E5), Color(0x43A047), Color(0x8E24AA), Color(0xFB8C00))

private fun Graphics2D.shape(kind: Int, x: Int, y: Int, r: Int) {
    color = palette[kind]
    when (kind) {
        0 -> fillOval(x - r, y - r, 2 * r, 2 * r)
        1 -> fillRect(x - r, y - r, 2 * r, 2 * r)
        2 -> fillPolygon(Polygon(intArrayOf(x, x - r, x + r), intArrayOf(y - r, y + r, y + r), 3))
        3 -> fillPolygon(Polygon(intArrayOf(x, x - r, x, x + r), intArrayOf(y - r, y, y + r, y), 4))
        else -> { stroke = BasicStroke(r / 2f); drawLine(x - r, y - r, x + r, y + r); drawLine(x - r, y + r, x + r, y - r) }
    }
}

private fun BufferedImage.dataUri(): String {
    val out = ByteArrayOutputStream()
    ImageIO.write(this, "png", out)
    return "data:image/png;base64," + Base64.getEncoder().encodeToString(out.toByteArray())
}

internal fun Store.newCaptcha(): PbCaptchaResp {
    System.setProperty("java.awt.headless", "true")
    captchas.values.removeAll { now() - it.createdMs > CAPTCHA_TTL_MS }
    val kinds = palette.indices.shuffled()
    val spots = mutableListOf<Pair<Int, Int>>()
    while (spots.size < kinds.size) {
        val p = Random.nextInt(30, 270) to Random.nextInt(30, 190)
        if (spots.all { hypot((it.first - p.first).toDouble(), (it.second - p.second).toDouble()) > 50 }) spots += p
    }
    val master = BufferedImage(300, 220, BufferedImage.TYPE_INT_RGB)
    master.createGraphics().apply {
        color = Color(0xF5F0E6); fillRect(0, 0, 300, 220)
        repeat(30) { color = Color(Random.nextInt(0xFFFFFF)).brighter(); drawLine(Random.nextInt(300), Random.nextInt(220), Random.nextInt(300), Random.nextInt(220)) }
        kinds.forEachIndexed { i, k -> shape(k, spots[i].first, spots[i].second, 16) }
        dispose()
    }
    val n = 3
    val thumb = BufferedImage(150, 40, BufferedImage.TYPE_INT_RGB)
    thumb.createGraphics().apply {
        color = Color.WHITE; fillRect(0, 0, 150, 40)
        (0 until n).forEach { shape(kinds[it], 25 + it * 50, 20, 13) }
        dispose()
    }
    val id = UUID.randomUUID().toString()
    captchas[id] = Captcha(spots.take(n))
    return PbCaptchaResp(
        masterImageBase64 = master.dataUri(), thumbImageBase64 = thumb.dataUri(),
        masterImageSize = PbCaptchaSize(300, 220), thumbImageSize = PbCaptchaSize(150, 40),
        textIndicatorSize = n, captchaId = id,
    )
}
