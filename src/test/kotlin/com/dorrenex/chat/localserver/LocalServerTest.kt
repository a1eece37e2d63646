// Test of the local replacement of the app's backend (not the real server), over HTTP with the Wire messages.
package com.dorrenex.chat.localserver

import android.app.Application
import com.squareup.wire.Message
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbAuthLoginReq
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import io.modifier.kmp.chat.pb.PbBaseResp
import io.modifier.kmp.chat.pb.PbCaptchaResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: outside it, android-all on the test class path makes Ktor take the JVM for Android.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalServerTest {
    /**
     * JUnit builds a new instance of this class for each test, so every test gets a server of its
     * own, and stop() after the test ends it.
     */
    private val server = LocalServer().apply { start(0) }
    private val http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    @After
    fun stop() = server.stop()

    /**
     * Every request carries the Dorrenex_token header, which is empty when no token is given. A
     * body turns the request into a POST, and without one it stays the builder's default GET. The
     * reply is always decoded as a PbBaseResp, whose code the tests check and whose dataBytes the
     * caller decodes with the inner message's own adapter.
     */
    private fun call(path: String, body: Message<*, *>? = null, token: String = ""): PbBaseResp {
        val request = HttpRequest.newBuilder(URI(server.apiUrl + path)).header("Dorrenex_token", token).timeout(Duration.ofSeconds(10))
        if (body != null) request.POST(HttpRequest.BodyPublishers.ofByteArray(body.encode()))
        return PbBaseResp.ADAPTER.decode(http.send(request.build(), HttpResponse.BodyHandlers.ofByteArray()).body())
    }

    @Test
    fun signUpChangeProfileAndRefuseWithoutToken() {
        val captcha = PbCaptchaResp.ADAPTER.decode(call("captchaGet").dataBytes!!)
        // The answer comes from the server itself through captchaAnswer, so the test gets past the
        // captcha without reading an image.
        assertEquals(200, call("captchaVerify", PbCaptchaVerifyReq(captcha.captchaId, server.captchaAnswer(captcha.captchaId))).code)
        val sms = call("getSmsCode", PbAuthGetCodeReq(phone = "13800000001", captchaId = captcha.captchaId))
        // The local server puts the SMS code in the reply, so the test can log in with it
        // directly.
        val code = PbAuthGetCodeResp.ADAPTER.decode(sms.dataBytes!!).code
        val login = PbAuthLoginResp.ADAPTER.decode(call("login", PbAuthLoginReq("13800000001", code)).dataBytes!!)

        // From here on, the login's token is passed as the third argument and goes into the
        // header.
        assertEquals(200, call("user/regInfo", PbUpdateUserInfoReq(nickname = "Lin", height = 172), login.token).code)
        val me = PbUserInfoResp.ADAPTER.decode(call("user/myInfo", token = login.token).dataBytes!!)
        assertEquals(listOf(login.u!!.uid, "Lin", 172), listOf(me.uid, me.nickname, me.height))

        // With no token the header is empty, and the server answers 401 in the envelope's code.
        assertEquals(401, call("user/myInfo").code)
    }
}
