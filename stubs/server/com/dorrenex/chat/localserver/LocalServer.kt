// Part of the local replacement of the app's backend (not the real server): start, stop, envelope, test hooks.
package com.dorrenex.chat.localserver

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receive
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.routing.method
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyDot
import io.modifier.kmp.chat.pb.PbNetRespCode
import io.modifier.kmp.chat.pb.PbNoticeRespItem
import java.io.File
import java.net.URLClassLoader
import kotlinx.coroutines.runBlocking

/** Settings of the server; the rules they feed (entry fee, quotas, payment) always apply. */
data class ServerConfig(
    val feeOpen: Boolean = true,
    val feeMoney: Double = 28.0,
    val regChatCount: Int = 1,
    val feeChatCount: Int = 1,
    val vipChatCount: Int = 3,
    val feeHeartCount: Int = 2,
    val vipHeartCount: Int = 4,
    val womanRealAuthChatCount: Int = 3,
    val aMapKey: String = "",
    val minAppVersion: Int = 0,
    val wechatPayEnabled: Boolean = true,
    /** Diamond VIP plans, months → yuan (the app's DiamondVipScreen); exchanging one costs as many candies. */
    val vipPrices: Map<Int, Double> = mapOf(1 to 98.0, 3 to 168.0, 12 to 198.0),
    /** Candy packages, candies → yuan (the app's MyCandyScreen). */
    val candyPrices: Map<Int, Double> = mapOf(30 to 6.0, 150 to 30.0, 500 to 98.0, 1260 to 248.0, 1970 to 388.0, 4060 to 798.0, 5094 to 1398.0, 10190 to 1998.0),
    val sensitiveWords: List<String> = emptyList(),
    val faceApiKey: String = "",
    val faceSecretKey: String = "",
)

/** An error answered as PbBaseResp{code, msg}. */
class ApiError(val code: Int, msg: String) : Exception(msg)

internal fun fail(msg: String, code: Int = PbNetRespCode.SERVER_ERROR.value): Nothing = throw ApiError(code, msg)

/**
 * The local replacement of the app's backend and of its WuKong IM server, over HTTP with the
 * project's Wire messages and a JSON-RPC WebSocket. All state is in memory; nothing is seeded.
 */
class LocalServer(var config: ServerConfig = ServerConfig()) {
    internal val store = Store(this)
    internal val wukong = WuKong(this)
    private var engine: EmbeddedServer<*, *>? = null

    var port: Int = 0
        private set
    val baseUrl: String get() = "http://127.0.0.1:$port"
    /** What the app's AppConfig.API_URL should be. */
    val apiUrl: String get() = "$baseUrl/api/v1/"

    /** Binds to 127.0.0.1 on [port] (0 = any free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(WebSockets)
            routing { routes() }
        }
        server.start(wait = false)
        engine = server
        this.port = runBlocking { server.engine.resolvedConnectors().first().port }
        return this.port
    }

    fun stop() {
        engine?.stop(100, 1000)
        engine = null
    }

    private fun Routing.routes() {
        route("/api/v1") {
            authUserRoutes(this@LocalServer)
            homeHeartBlackRoutes(this@LocalServer)
            albumTimelineTaskRoutes(this@LocalServer)
            orderCandyRoutes(this@LocalServer)
            noticeTipRoutes(this@LocalServer)
            wukongRoutes(this@LocalServer)
        }
        fileRoutes(this@LocalServer)
        wukong.socketRoute(this)
    }

    // ---- for tests only: none of these is reachable over HTTP ----

    /** The points to click, in order, to pass captcha [captchaId]. */
    fun captchaAnswer(captchaId: String): List<PbCaptchaVerifyDot> = synchronized(store) {
        store.captchas[captchaId]?.targets.orEmpty().map { PbCaptchaVerifyDot(it.first, it.second) }
    }

    /** The billing stand-in reports order [payNo] paid; the order is then fulfilled. */
    fun markOrderPaid(payNo: String): Boolean = synchronized(store) { store.billingPaid(payNo) }

    /** Told the pay number each time order/pay opens a payment (when a payer would pay); does nothing unless a test sets it. */
    @Volatile var onPaymentOpened: (payNo: String) -> Unit = {}

    /** The face-check stand-in accepts [verifyToken] for a later realAuth/verify. */
    fun passFaceCheck(verifyToken: String) = synchronized(store) { store.passedFaceTokens += verifyToken }

    /** Puts a notice in the list of user [uid]. */
    fun addNotice(uid: String, item: PbNoticeRespItem) = synchronized(store) { store.notices.getOrPut(uid) { mutableListOf() } += Notice(item) }

    /** Mutes (or with untilMs 0 and muted false, unmutes) the chat of user [uid]. */
    fun muteChat(uid: String, muted: Boolean, untilMs: Long = 0, reason: String = "") = synchronized(store) {
        store.user(uid).mute = Mute(muted, untilMs, reason)
    }

    /** The customer service writes the text [text] to user [uid], as its operator would. */
    fun serviceWrites(uid: String, text: String) = synchronized(store) { wukong.serviceWrites(uid, text) }

    /** What tip/feedback, tip/help and tip/report stored, oldest first. */
    fun tips(): List<Tip> = synchronized(store) { store.tips.toList() }
}

/** One call: its session user (null where none is needed), query and body. */
class Call(val server: LocalServer, val call: ApplicationCall, val body: ByteArray, val session: User?) {
    val store get() = server.store
    val me: User get() = session ?: fail("未登录", PbNetRespCode.NOT_AUTH.value)
    fun q(name: String): String = call.request.queryParameters[name].orEmpty()
    val page: Int get() = q("page").toIntOrNull()?.coerceAtLeast(1) ?: 1
    val pageSize: Int get() = q("pageSize").toIntOrNull()?.coerceIn(1, 100) ?: 10
    fun <T> body(adapter: ProtoAdapter<T>): T =
        runCatching { adapter.decode(body) }.getOrElse { fail("请求格式错误") }
    fun <T> List<T>.paged(): List<T> = drop((page - 1) * pageSize).take(pageSize)
}

internal fun ok(data: Message<*, *>? = null, msg: String = "成功") =
    PbBaseResp(PbNetRespCode.SUCCESS.value, msg, data?.encodeByteString())

internal fun ApplicationCall.token(): String = request.headers["Dorrenex_token"].orEmpty()

/**
 * A protobuf endpoint: the handler runs under the store's lock, its result or [ApiError] is sent as
 * PbBaseResp; with [auth] a missing or unknown token answers code 401.
 */
internal fun Route.pb(
    server: LocalServer,
    method: HttpMethod,
    path: String,
    auth: Boolean = true,
    handler: Call.() -> PbBaseResp,
) {
    route(path) {
        method(method) {
            handle {
                val bytes = runCatching { call.receive<ByteArray>() }.getOrDefault(ByteArray(0))
                val resp = synchronized(server.store) {
                    val user = server.store.session(call.token())
                    try {
                        if (auth && user == null) fail("登录已失效，请重新登录", PbNetRespCode.NOT_AUTH.value)
                        user?.lastActiveMs = now()
                        Call(server, call, bytes, user).handler()
                    } catch (e: ApiError) {
                        PbBaseResp(e.code, e.message.orEmpty())
                    }
                }
                call.respondBytes(resp.encode(), ContentType("application", "x-protobuf"))
            }
        }
    }
}

internal fun now(): Long = System.currentTimeMillis()

/** Starts the server for a person: port from the first argument or -Dlocalserver.port (default 8686, 0 = any free port). */
fun main(args: Array<String>) {
    val loader = LocalServer::class.java.classLoader
    if (runCatching { Class.forName("android.os.Build", false, loader) }.isSuccess) {
        // The test class path holds android-all, whose android.os.Build makes Ktor take this JVM
        // for Android and fail: run again in a class loader without it.
        val urls = ((loader as? URLClassLoader)?.urLs?.toList()
            ?: System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() })
            .filter { "android-all" !in it.path }
        val isolated = URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader())
        Thread.currentThread().contextClassLoader = isolated
        isolated.loadClass("com.dorrenex.chat.localserver.LocalServerKt")
            .getMethod("main", Array<String>::class.java).invoke(null, args)
        return
    }
    val server = LocalServer()
    val port = server.start((args.firstOrNull() ?: System.getProperty("localserver.port"))?.toIntOrNull() ?: 8686)
    println("Local server (replacement of the app's backend) at http://127.0.0.1:$port/api/v1/ ; Ctrl+C stops it")
    Thread.currentThread().join()
}
