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
import kotlinx.coroutines.withContext
import com.dorrenex.chat.data.process.cache.UserCache
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbOrderCreateResp
import io.modifier.kmp.chat.pb.PbPayType
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// LoginHelper's start route against the local server: no session → phone input; a fresh sign-up
// (gender not chosen) → gender choice; profile incomplete → reg info; entry fee owed → choose/pay
// fee; all set → root.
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
        val session = KVHolder.startSession("13800000007", login.token, login.refreshToken, login.u!!)!!
        assertEquals(Destinations.Login.GenderChooseScreenRoute, LoginHelper.calcJumpRoute())

        withContext(session) {
            // Gender chosen, profile not yet filled → reg info.
            api.regInfo(PbUpdateUserInfoReq(gender = PbGender.male).encode())
            UserCache.refreshSelfByNet()
            assertEquals(Destinations.Login.RegSetInfoScreenRoute, LoginHelper.calcJumpRoute())

            // Profile filled; a man who has not paid the entry fee → choose, then pay the fee.
            api.regInfo(PbUpdateUserInfoReq(nickname = "n7", height = 175, birthMs = 631152000000L).encode())
            UserCache.refreshSelfByNet()
            assertEquals(Destinations.Login.Choose1ScreenRoute, LoginHelper.calcJumpRoute())
            KVHolder.setChooseSet(true)
            assertEquals(Destinations.Login.PayFeeScreenRoute, LoginHelper.calcJumpRoute())

            // The fee order paid (through the local billing stand-in) → root.
            val order = PbOrderCreateResp.ADAPTER.decode(
                api.orderCreate(PbOrderCreateReq(KVHolder.uid, PbPayType.payTypeAlipay, KVHolder.feeMoney).encode()).dataBytes!!
            )
            assertEquals(Destinations.Login.PayFeeScreenRoute, LoginHelper.calcJumpRoute())
            assertTrue(server.markOrderPaid(order.payNo))
            UserCache.refreshSelfByNet()
            assertEquals(Destinations.RootScreenRoute, LoginHelper.calcJumpRoute())
        }
    }
}
