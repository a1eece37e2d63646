/*
 * Checks the app's chat stack end to end against AppServer. Before each test, two fresh accounts
 * log in, ConversationProvider is started for the second of them ("me"), and setup waits until its
 * WuKong client has message listeners. One test sends through MsgSender and reads the message back
 * from the server as the other party. The other test sends as the other party over a raw WebSocket
 * and looks in Room and in the conversation list. ConversationProvider is ended for "me" after
 * each test.
 */
package com.dorrenex.chat.pages.msg

import com.dorrenex.chat.App
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.pbs.WkMsgPayload
import com.dorrenex.chat.deviceOnline
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.pages.msg.im.helper.MsgSender
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import com.dorrenex.chat.shared.MsgConst
import io.modifier.core.comm.utils.JSON
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import java.net.URI
import java.net.http.HttpClient
import java.net.http.WebSocket
import java.util.Base64
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The chat of the app's session (ConversationProvider connected as RootScreen does) against the
// local server: a text sent through MsgSender reaches the other party as the WkMsgPayload it
// encodes; a message from the other party's device is stored and shows in the conversation list
// with its unread count.
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatMessagesTest {
    companion object {
        /**
         * The counter lives in the companion, so it persists across tests in the JVM and every
         * login uses a new phone. For example, 0 gives "13900000000" and 1 gives "13900000001".
         */
        private var next = 0
    }

    private lateinit var other: AccountSession
    private lateinit var me: AccountSession

    @Before
    fun signInAndConnect() = runBlocking {
        deviceOnline()
        other = AppServer.login("1390000%04d".format(next++))
        me = AppServer.login("1390000%04d".format(next++))
        // "me" logs in last, and it is the session the provider is started with and later ended
        // for.
        ConversationProvider.doInit(me)
        // Connected, and the received messages are being collected.
        AppServer.idleUntil("the connection") { ConversationProvider.wkClient?.msgListenerList?.isNotEmpty() == true }
    }

    @After
    fun end() = ConversationProvider.doEnd(me)

    @Test
    fun sentTextReachesTheOtherPartyAsItsPayload() = runBlocking {
        // The channel from sendText is drained to a list within 20 s. Its last item must report
        // sendSuccess.
        val items = withTimeout(20_000) { MsgSender.sendText("dorrenex_" + other.uid, 1, "你好").consumeAsFlow().toList() }
        assertEquals(MsgConst.MsgStatus.sendSuccess, items.last().detail.decodeAppMsg.status)

        // Logging in again as the other party comes before the sync below, whose channel id is
        // "me" as seen from the receiving side.
        AppServer.login(other.phone)
        val stored = DorrenexHttp.wukongApiResource.channelMsgSync(PbWkChannelMessageSyncReq(channelId = "dorrenex_" + me.uid, channelType = 1, limit = 10))!!
        // The stored payload is Base64 of the JSON that WkMsgPayload serializes to. single() also
        // asserts that exactly one message is stored.
        val payload = JSON.decodeFromString(WkMsgPayload.serializer(), String(Base64.getDecoder().decode(stored.single().payload)))
        assertEquals(
            listOf(1, MsgConst.MsgType.text, "你好", "dorrenex_" + me.uid, items.last().detail.clientMid),
            listOf(payload.type, payload.content.msgType, payload.content.content, payload.content.fromWkUid, payload.content.clientMid),
        )
    }

    @Test
    fun receivedMessageIsStoredAndShownWithUnreadCount() = runBlocking {
        // The other party's device: a WuKong JSON-RPC socket of its own (the app's SDK is one per process).
        val answered = CompletableFuture<String>()
        // The listener returns null, meaning it needs no completion stage. It completes the future
        // on the first frame that mentions messageSeq. It calls request(1) after every frame,
        // because a java.net.http WebSocket delivers no further frames without it.
        val socket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(
            URI(DorrenexHttp.wukongApiResource.getConnUrl()!!),
            object : WebSocket.Listener {
                override fun onText(ws: WebSocket, data: CharSequence, last: Boolean) =
                    null.also { if ("messageSeq" in data) answered.complete(data.toString()); ws.request(1) }
            },
        ).get()
        // Only the text is set, so every other field of the payload takes its serializer default.
        val payload = Base64.getEncoder().encodeToString(
            JSON.encodeToString(WkMsgPayload.serializer(), WkMsgPayload(content = WkMsgPayload.WkMsgContent(content = "在吗"))).toByteArray()
        )
        // connect is sent and awaited before send, so the send goes out on a socket that has
        // already asked to connect as the other party.
        socket.sendText("""{"jsonrpc":"2.0","id":"1","method":"connect","params":{"uid":"dorrenex_${other.uid}","token":"${other.token}"}}""", true).get()
        socket.sendText("""{"jsonrpc":"2.0","id":"2","method":"send","params":{"channelId":"dorrenex_${me.uid}","channelType":1,"clientMsgNo":"peer-1","payload":"$payload"}}""", true).get()
        // The reply mentioning messageSeq is taken as the server's acknowledgement of the send.
        // The get throws a TimeoutException after 10 s.
        answered.get(10, TimeUnit.SECONDS)

        // Both are lambdas, so each poll of idleUntil reads Room and the list anew.
        val stored = { runBlocking { RoomDb.get(me).msgDao.getMsgListByChannel("dorrenex_" + other.uid, 1, 10) }.map { it.content } }
        val listed = { ConversationProvider.conversationUiBeanList.value.firstOrNull { it.channel == "dorrenex_" + other.uid } }
        AppServer.idleUntil("the message stored and listed") { stored().isNotEmpty() && listed() != null }
        val conv = listed()!!
        // A single received message gives an unread count of 1, and its text becomes the
        // conversation's last description.
        assertEquals(listOf("dorrenex_" + other.uid, 1, "在吗"), listOf(conv.channel, conv.unreadMessageCount, conv.lastDesc))
        assertEquals(listOf("在吗"), stored())
        socket.abort()
    }
}
