package com.dorrenex.chat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Customer service from the app's start, against the local server: a member started as in StartPathTest
// finds 在线客服 in 消息 → 聊天, and a tap there opens the service chat through the app's nav host.
@RunWith(RobolectricTestRunner::class)
class CustomerServiceStartTest {
    @Test
    fun memberReachesCustomerServiceFromTheChatList() {
        // She has not verified her real name, which a chat with a man asks of her before she sends; the service chat does not.
        System.setProperty("dorrenex.host", AppServer.server.baseUrl)
        signUpMember("13900000003")
        val screen = launchToFirstScreen()
        tap(screen) { it == "消息" }
        AppServer.idleUntil("the service conversation") { "在线客服点击开始咨询(若客服离线，请留言)" in screenText(screen) }
        // The service writes first: its message, unread (the row's 1), under the service's own name.
        AppServer.server.serviceWrites(KVHolder.myUserinfo.asStateFlow().value.uid, "您好，有什么可以帮您")
        AppServer.idleUntil("the service's message") { screenText(screen).any { "在线客服" in it && it.endsWith("您好，有什么可以帮您") } }
        assertEquals(1, ConversationProvider.conversationUiBeanList.value.single().unreadMessageCount)
        assertFalse(screenText(screen).any { "已注销" in it })
        tap(screen) { "在线客服" in it }
        AppServer.idleUntil("the service chat") { screenText(screen).any { "客服在线" in it } && "说点什么吧" in screenText(screen) }
        semantics(screen.window.decorView).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("你好，客服"))
        tap(screen) { it == "发送" }
        AppServer.idleUntil("the message at the service") {
            runBlocking { withContext(KVHolder.session.value!!) { DorrenexHttp.wukongApiResource.channelMsgSync(PbWkChannelMessageSyncReq(channelId = SharedHelper.serviceWukongId, channelType = 1, limit = 10))!! } }
                .any { "你好，客服" in it.toWkMsgContent().content }
        }
    }
}
