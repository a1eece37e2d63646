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
import android.os.Looper
import androidx.activity.ComponentActivity
import com.dorrenex.chat.data.feature.order.OrderVM
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.modifier.core.ui.TipNotifier
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// LoginHelper's start route against the local server: no session → phone input; a fresh sign-up
// (gender not chosen) → gender choice; profile incomplete → reg info; entry fee owed → choose/pay
// fee; all set → root. The fee paid through OrderVM: the WeChat SDK runs as built (no WeChat app
// here, so it fails) and order/status decides.
@RunWith(PaymentSdkTestRunner::class)
@Config(application = Application::class)
class LoginRouteTest {
    companion object {
        // One server for the sandbox: DorrenexHttp keeps the host it was first built with.
        val server get() = sandboxServer
    }

    private val api by lazy { DorrenexApiKtor(PbApiTransport(HttpClient(commonHttpClient), AppConfig.API_URL, { KVHolder.session.value }, { KVHolder.closeSession(it) })) }

    @Before
    fun host() {
        AppContext.init(RuntimeEnvironment.getApplication())
        System.setProperty("dorrenex.host", server.baseUrl)
        server.onPaymentOpened = {}
    }

    private suspend fun signUp(phone: String): com.dorrenex.chat.data.local.kv.AccountSession {
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        assertEquals(Destinations.Login.PhoneInputScreenRoute, LoginHelper.calcJumpRoute())
        val captcha = PbCaptchaResp.ADAPTER.decode(api.captchaGet().dataBytes!!)
        api.captchaVerify(PbCaptchaVerifyReq(captcha.captchaId, server.captchaAnswer(captcha.captchaId)).encode())
        val sms = api.getCode(PbAuthGetCodeReq(phone = phone, captchaId = captcha.captchaId).encode())
        val code = PbAuthGetCodeResp.ADAPTER.decode(sms.dataBytes!!).code
        val login = PbAuthLoginResp.ADAPTER.decode(api.login(PbAuthLoginReq(phone, code).encode()).dataBytes!!)
        val session = KVHolder.startSession(phone, login.token, login.refreshToken, login.u!!)!!
        assertEquals(Destinations.Login.GenderChooseScreenRoute, LoginHelper.calcJumpRoute())
        return session
    }

    /** Runs [block] on the main looper, as the pages do, until it ends. */
    private fun <T> onMain(block: suspend () -> T): T {
        val d = MainScope().async { block() }
        while (!d.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return d.getCompleted()
    }

    @Test
    fun startRouteFollowsTheProfile() = runBlocking {
        val session = signUp("13800000007")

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

    @Test
    fun feeIsPaidOnlyWhenTheBillingSaysSo() = runBlocking {
        val session = signUp("13800000008")
        withContext(session) {
            api.regInfo(PbUpdateUserInfoReq(gender = PbGender.male, nickname = "n8", height = 175, birthMs = 631152000000L).encode())
            UserCache.refreshSelfByNet()
        }
        KVHolder.setChooseSet(true)
        assertEquals(Destinations.Login.PayFeeScreenRoute, LoginHelper.calcJumpRoute())
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val vm = OrderVM()
        val req = PbOrderCreateReq(KVHolder.uid, PbPayType.payTypeWechat, KVHolder.feeMoney)
        val tips = java.util.concurrent.LinkedBlockingQueue<String>()
        val tipping = MainScope().launch(Dispatchers.Unconfined) { TipNotifier.tipEffect.collect { tips += it } }

        // Unpaid: the WeChat SDK finds no WeChat app, order/status says unpaid → the gate stays.
        assertFalse(onMain { vm.createAndPay(req) })
        assertEquals("请先安装微信", tips.poll(5, java.util.concurrent.TimeUnit.SECONDS))
        assertFalse(KVHolder.myUserinfo.asStateFlow().value.isPayFee)
        assertEquals(Destinations.Login.PayFeeScreenRoute, LoginHelper.calcJumpRoute())

        // This test's own call has the billing stand-in mark the opened order paid → polling
        // order/status confirms it, the profile is refreshed and the start route moves on.
        server.onPaymentOpened = { server.markOrderPaid(it) }
        assertTrue(onMain { vm.createAndPay(req) })
        assertEquals("支付成功", tips.poll(5, java.util.concurrent.TimeUnit.SECONDS))
        tipping.cancel()
        assertTrue(KVHolder.myUserinfo.asStateFlow().value.isPayFee)
        assertEquals(Destinations.RootScreenRoute, LoginHelper.calcJumpRoute())
    }
}
