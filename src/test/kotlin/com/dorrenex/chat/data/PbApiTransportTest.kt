/*
 * Runs a sign-up against a LocalServer on a free port: captcha fetch and verify, SMS code, login,
 * then a profile update read back through myInfo. Each call returns an envelope whose code is
 * checked and whose dataBytes are decoded with the protobuf ADAPTERs. The last step swaps the
 * session for one with an unknown token, to show that a 401 from the server clears KVHolder's
 * session through the callback given to PbApiTransport.
 */
package com.dorrenex.chat.data

import android.app.Application
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.api.ktor.PbApiTransport
import com.dorrenex.chat.data.api.ktrofit.dorrenex.DorrenexApiKtor
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.localserver.LocalServer
import io.ktor.client.HttpClient
import io.modifier.core.comm.context.AppContext
import io.modifier.core.net.platform.commonHttpClient
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbAuthLoginReq
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import io.modifier.kmp.chat.pb.PbCaptchaResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The app's endpoint table (DorrenexApiKtor) through PbApiTransport, against the local server that
// AppConfig is pointed at with -Ddorrenex.host; a 401 ends the session, as DorrenexHttp wires it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PbApiTransportTest {
    /**
     * start(0) lets the system pick the port, so the URL must come from baseUrl rather than a
     * fixed value.
     */
    private val server = LocalServer().apply { start(0) }

    @After
    fun stop() {
        server.stop()
        // Clearing dorrenex.host keeps later tests from being pointed at this stopped server.
        System.clearProperty("dorrenex.host")
    }

    @Test
    fun signUpChangeProfileThenUnknownTokenEndsSession() = runBlocking {
        AppContext.init(RuntimeEnvironment.getApplication())
        // The property is set before the transport below is built from AppConfig.API_URL.
        System.setProperty("dorrenex.host", server.baseUrl)
        // The first lambda supplies the current session for each call; the second ends that
        // session when the server answers 401.
        val transport = PbApiTransport(HttpClient(commonHttpClient), AppConfig.API_URL, { KVHolder.session.value }, { KVHolder.closeSession(it) })
        val api = DorrenexApiKtor(transport)

        val captcha = PbCaptchaResp.ADAPTER.decode(api.captchaGet().dataBytes!!)
        // The server's own captchaAnswer supplies the solution, so the verify call gets a correct
        // answer without reading an image.
        assertEquals(200, api.captchaVerify(PbCaptchaVerifyReq(captcha.captchaId, server.captchaAnswer(captcha.captchaId)).encode()).code)
        val sms = api.getCode(PbAuthGetCodeReq(phone = "13800000005", captchaId = captcha.captchaId).encode())
        val code = PbAuthGetCodeResp.ADAPTER.decode(sms.dataBytes!!).code
        val login = PbAuthLoginResp.ADAPTER.decode(api.login(PbAuthLoginReq("13800000005", code).encode()).dataBytes!!)
        // The login token becomes the session that the transport sends on the calls that follow.
        KVHolder.startSession("13800000005", login.token, login.refreshToken, login.u!!)

        assertEquals(200, api.regInfo(PbUpdateUserInfoReq(nickname = "Lin", height = 172).encode()).code)
        val me = PbUserInfoResp.ADAPTER.decode(api.myInfo().dataBytes!!)
        assertEquals(listOf(login.u!!.uid, "Lin", 172), listOf(me.uid, me.nickname, me.height))
        assertNotNull(KVHolder.session.value)

        // Keeps the same user but gives the session a token the server never issued, so the next
        // call is refused.
        KVHolder.startSession("13800000005", "not-a-token", "", login.u!!)
        assertEquals(401, api.myInfo().code)
        assertNull(KVHolder.session.value)
    }
}
