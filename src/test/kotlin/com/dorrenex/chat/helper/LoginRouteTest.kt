package com.dorrenex.chat.helper

import android.app.Application
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.api.ktor.PbApiTransport
import com.dorrenex.chat.data.api.ktrofit.dorrenex.DorrenexApiKtor
import io.ktor.client.HttpClient
import io.modifier.core.net.platform.commonHttpClient
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import io.modifier.kmp.chat.pb.PbCaptchaResp
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.localserver.LocalServer
import com.dorrenex.chat.nav.Destinations
import io.modifier.core.comm.context.AppContext
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthLoginReq
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// LoginHelper's start route against the local server: no session → phone input; a fresh sign-up
// (gender not chosen) → gender choice.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginRouteTest {
    private val server = LocalServer().apply { start(0) }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("dorrenex.host")
    }

    @Test
    fun startRouteFollowsTheProfile() = runBlocking {
        AppContext.init(RuntimeEnvironment.getApplication())
        System.setProperty("dorrenex.host", server.baseUrl)
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        assertEquals(Destinations.Login.PhoneInputScreenRoute, LoginHelper.calcJumpRoute())

        val api = DorrenexApiKtor(PbApiTransport(HttpClient(commonHttpClient), AppConfig.API_URL, { KVHolder.session.value }, { KVHolder.closeSession(it) }))
        val captcha = PbCaptchaResp.ADAPTER.decode(api.captchaGet().dataBytes!!)
        api.captchaVerify(PbCaptchaVerifyReq(captcha.captchaId, server.captchaAnswer(captcha.captchaId)).encode())
        val sms = api.getCode(PbAuthGetCodeReq(phone = "13800000007", captchaId = captcha.captchaId).encode())
        val code = PbAuthGetCodeResp.ADAPTER.decode(sms.dataBytes!!).code
        val login = PbAuthLoginResp.ADAPTER.decode(api.login(PbAuthLoginReq("13800000007", code).encode()).dataBytes!!)
        KVHolder.startSession("13800000007", login.token, login.refreshToken, login.u!!)
        assertEquals(Destinations.Login.GenderChooseScreenRoute, LoginHelper.calcJumpRoute())
    }
}
