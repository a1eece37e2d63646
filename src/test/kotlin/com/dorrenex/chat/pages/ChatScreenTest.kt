package com.dorrenex.chat.pages

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.deviceOnline
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.localserver.AppServer
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Before

/** Pages of the chat, on an online device, with a man's chat to a woman connected as RootScreen connects it. */
abstract class ChatScreenTest : ScreenTest() {
    @Before
    fun online() = deviceOnline()

    @After
    fun disconnect() {
        KVHolder.session.value?.let { ConversationProvider.doEnd(it) }
    }

    /** Signs up [herPhone] (a woman) and then [myPhone] (a man with [candy] candy, paid), connected to the chat; returns her uid. */
    protected fun herAndMe(herPhone: String, myPhone: String, candy: Float = 0f): String {
        signUp(herPhone, PbGender.female)
        val her = me.uid
        val session = signUp(myPhone, PbGender.male)
        if (candy > 0f) buyPaid(chargeCandy = candy)
        connect(session)
        return her
    }

    /** What she received from me in our chat, as the server keeps it (read as her). */
    protected fun receivedBy(herPhone: String, myUid: String) = runBlocking {
        withContext(AppServer.login(herPhone)) {
            DorrenexHttp.wukongApiResource.channelMsgSync(PbWkChannelMessageSyncReq(channelId = "dorrenex_$myUid", channelType = 1, limit = 10))!!
                .map { it.toWkMsgContent() }
        }
    }

    /**
     * Taps the chat page's input row icon at [end]: the first is the mic, the last the menu (their semantics say disabled,
     * from the icons' own unused click; a tap works).
     */
    protected fun tapInputRowIcon(end: (List<SemanticsNode>) -> SemanticsNode) =
        end(nodes().filter { SemanticsActions.OnClick in it.config && it.texts() == listOf("") && it.boundsInRoot.top > 400 }.sortedBy { it.boundsInRoot.left })
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** Connects [session]'s chat, as RootScreen connects it. */
    protected fun connect(session: AccountSession) {
        ConversationProvider.doInit(session)
        idleUntil("the connection") { ConversationProvider.wkClient?.msgListenerList?.isNotEmpty() == true }
    }
}
