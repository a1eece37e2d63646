/*
 * Starts its own LocalServer and UserScope for each test instance, signs two users up over the
 * HTTP API, and drives WukongClient directly instead of going through the app's providers. The
 * transport reads KVHolder's session on every request. Starting the sender's session therefore
 * makes login and connect act as the sender, and starting the receiver's session later makes the
 * wk sync calls read as the receiver. Teardown cancels the scope, stops the server and clears the
 * host property.
 */
package com.dorrenex.chat.pages.msg

import android.app.Application
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.api.ktor.PbApiTransport
import com.dorrenex.chat.data.api.ktrofit.dorrenex.DorrenexApiKtor
import com.dorrenex.chat.data.api.ktrofit.wukong.WukongApiKtor
import com.dorrenex.chat.data.api.ktrofit.wukong.WukongApiResource
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.deviceOnline
import com.dorrenex.chat.data.pbs.WkMsgPayload
import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.localserver.LocalServer
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import io.ktor.client.HttpClient
import io.modifier.core.comm.async.call.result.CallResult
import io.modifier.core.comm.async.scope.ClientScope
import io.modifier.core.comm.async.scope.UserScope
import io.modifier.core.comm.context.AppContext
import io.modifier.core.comm.utils.JSON
import io.modifier.core.net.platform.commonHttpClient
import io.modifier.kmp.chat.pb.PbAuthGetCodeReq
import io.modifier.kmp.chat.pb.PbAuthGetCodeResp
import io.modifier.kmp.chat.pb.PbAuthLoginReq
import io.modifier.kmp.chat.pb.PbAuthLoginResp
import io.modifier.kmp.chat.pb.PbCaptchaResp
import io.modifier.kmp.chat.pb.PbCaptchaVerifyReq
import io.modifier.kmp.chat.pb.PbMsgType
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import io.modifier.kmp.chat.pb.PbWkConvSyncReq
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The WuKong long connection of the chat jobs against the local server: two users signed up over
// its HTTP API; one sends through WukongClient, the other reads the message and its conversation
// over the wk/* HTTP calls.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WukongSendTest {
    /**
     * A field initializer, and JUnit makes a new instance for each test, so every test gets a
     * server of its own.
     */
    private val server = LocalServer().apply { start(0) }
    private val scope = UserScope(ClientScope())

    @After
    fun stop() {
        // The scope is cancelled before the server stops, so the client's coroutines end before
        // their peer goes away.
        scope.cancel()
        server.stop()
        System.clearProperty("dorrenex.host")
    }

    /**
     * Runs the whole sign-up: fetch a captcha, verify it with the answer the local server gives,
     * request an SMS code for that captcha, read the code from the response, and log in with it.
     * Each step that reads dataBytes throws on a failed response, because of the !!.
     */
    private fun signUp(api: DorrenexApiKtor, phone: String): PbAuthLoginResp = runBlocking {
        val captcha = PbCaptchaResp.ADAPTER.decode(api.captchaGet().dataBytes!!)
        api.captchaVerify(PbCaptchaVerifyReq(captcha.captchaId, server.captchaAnswer(captcha.captchaId)).encode())
        val sms = api.getCode(PbAuthGetCodeReq(phone = phone, captchaId = captcha.captchaId).encode())
        val code = PbAuthGetCodeResp.ADAPTER.decode(sms.dataBytes!!).code
        PbAuthLoginResp.ADAPTER.decode(api.login(PbAuthLoginReq(phone, code).encode()).dataBytes!!)
    }

    @Test
    fun sentPayloadReachesTheOtherUserWithUnreadCount() = runBlocking {
        AppContext.init(RuntimeEnvironment.getApplication())
        deviceOnline()
        System.setProperty("dorrenex.host", server.baseUrl)
        // The first lambda supplies KVHolder's session at each request. The second receives a
        // session and closes it in KVHolder.
        val transport = PbApiTransport(HttpClient(commonHttpClient), AppConfig.API_URL, { KVHolder.session.value }, { KVHolder.closeSession(it) })
        val api = DorrenexApiKtor(transport)
        val wk = WukongApiResource(WukongApiKtor(transport))
        val b = signUp(api, "13800000012")
        val a = signUp(api, "13800000011")

        KVHolder.startSession("13800000011", a.token, a.refreshToken, a.u!!)
        assertTrue(wk.login("dorrenex_" + a.u!!.uid, a.token))
        val client = WukongClient(wk.getConnUrl()!!, "dorrenex_" + a.u!!.uid, a.token, "device-a", scope)
        client.backToFront()
        // backToFront is called first. The client's connectState is then awaited until it reaches
        // Connected, for at most 15 s.
        withTimeout(15_000) { client.connectState.first { it is WukongClient.LcState.Connected } }

        val sent = WkMsgPayload.WkMsgContent(msgType = PbMsgType.msgText.value, content = "你好", clientMid = "cm-1")
        // The client message number "cm-1" is passed both as an argument and inside the content;
        // the read-back checks the one inside the content.
        val result = client.sendMsg("dorrenex_" + b.u!!.uid, 1, "cm-1", JSON.encodeToJsonElement(WkMsgPayload.WkMsgContent.serializer(), sent))
        // The cast fails unless the send succeeded. Being the first message in this channel, it
        // gets messageSeq 1.
        assertEquals(1, (result as CallResult.Success).value.messageSeq)

        // From here on, requests carry the receiver's session.
        KVHolder.startSession("13800000012", b.token, b.refreshToken, b.u!!)
        // The channel id is the sender's, as seen from the receiver's side. single() also asserts
        // that exactly one message is stored.
        val got = wk.channelMsgSync(PbWkChannelMessageSyncReq(channelId = "dorrenex_" + a.u!!.uid, channelType = 1, limit = 10))!!
            .single().toWkMsgContent()
        assertEquals(listOf(sent.msgType, sent.content, "cm-1", "dorrenex_" + a.u!!.uid), listOf(got.msgType, got.content, got.clientMid, got.fromWkUid))
        // The receiver must have exactly one recent conversation: the one with the sender, showing
        // one unread message.
        val conv = wk.conversationSync(PbWkConvSyncReq(lastMsgSeqs = "", msgCount = 1, onlyUnread = 0))!!.recents.single()
        assertEquals(listOf("dorrenex_" + a.u!!.uid, 1), listOf(conv.channelId, conv.unread))
        client.shutdown()
    }
}
