package com.dorrenex.chat.localserver

import android.os.Looper
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/**
 * The local server behind the app's own DorrenexHttp in tests. DorrenexHttp keeps the host it is
 * first built with, once per Robolectric sandbox, like this object: one server for all of them.
 */
object AppServer {
    val server: LocalServer by lazy { LocalServer(ServerConfig(faceApiKey = "local-ak", faceSecretKey = "local-sk")).apply { start(0) } }

    /** Signs [phone] in through the app's API layer (captcha, SMS code, login) and starts its session. */
    suspend fun login(phone: String): AccountSession {
        System.setProperty("dorrenex.host", server.baseUrl)
        val api = DorrenexHttp.apiResource
        val captcha = api.captchaGet()!!
        api.captchaVerify(PbCaptchaVerifyReq(captcha.captchaId, server.captchaAnswer(captcha.captchaId)))
        val sms = api.dorrenexApi.getCode(PbAuthGetCodeReq(phone = phone, captchaId = captcha.captchaId).encode())
        val login = api.login(phone, PbAuthGetCodeResp.ADAPTER.decode(sms.dataBytes!!).code).third!!
        return KVHolder.startSession(phone, login.token, login.refreshToken, login.u!!)!!
    }

    /** Runs [block] on the main looper, as the pages do, until it ends. */
    fun <T> onMain(block: suspend () -> T): T {
        val d = MainScope().async { block() }
        while (!d.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return d.getCompleted()
    }

    /** Lets the main looper and the clock run until [done], or fails after about 30 s (a loaded machine is slow). */
    fun idleUntil(what: String, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
