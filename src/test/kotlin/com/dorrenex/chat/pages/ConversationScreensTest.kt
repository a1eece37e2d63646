package com.dorrenex.chat.pages

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorrenex.chat.data.feature.user.ContactVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.ContactScreen
import com.dorrenex.chat.pages.msg.MsgPage
import com.dorrenex.chat.pages.msg.im.helper.MsgSender
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import io.modifier.kmp.chat.pb.PbGender
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.koinInject
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

// The chats of the Msg tab as the user sees them, against the local server and its WuKong socket:
// the conversation list (open, pin, delete) and the contacts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ConversationScreensTest : ScreenTest() {
    private fun <T> asMe(block: suspend () -> T) = runBlocking { withContext(KVHolder.session.value!!) { block() } }

    @Before
    fun online() {
        // The device is online: its default network has validated internet.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun disconnect() {
        KVHolder.session.value?.let { ConversationProvider.doEnd(it) }
    }

    /** Signs up [herPhone] (a woman) and then [myPhone] (a man), connected as RootScreen connects; returns her uid. */
    private fun herAndMe(herPhone: String, myPhone: String): String {
        signUp(herPhone, PbGender.female)
        val her = me.uid
        val session = signUp(myPhone, PbGender.male)
        ConversationProvider.doInit(session)
        idleUntil("the connection") { ConversationProvider.wkClient?.msgListenerList?.isNotEmpty() == true }
        return her
    }

    @Test
    fun conversationListedOpenedPinnedAndDeleted() {
        val her = herAndMe("13900000411", "13900000410")
        asMe { withTimeout(20_000) { MsgSender.sendText("dorrenex_$her", 1, "你好").consumeAsFlow().toList() } }
        val intents = mutableListOf<NavIntent>()
        show {
            NavigationEffect { intents += it }
            MsgPage(koinInject(), koinInject(), koinInject())
        }
        click("聊天")
        idleUntil("the conversation") { shows("p13900000411") && shows("你好") }

        click("p13900000411")
        idleUntil("the chat's route") { intents.any { it is NavIntent.To } }
        val route = (intents.last { it is NavIntent.To } as NavIntent.To).route as Destinations.Msg.ChatSingleScreenRoute
        assertEquals("dorrenex_$her", route.channelId)

        click("置顶")
        idleUntil("the pinned conversation") { shows("取消置顶") }
        click("删除")
        // Deleted on this device only: PbWkConversationDeleteReq has no field to name the conversation to the server.
        idleUntil("the conversation gone") { !shows("p13900000411") }
        assertTrue(ConversationProvider.conversationUiBeanList.value.isEmpty())
    }

    @Test
    fun contactsListWhomIChattedWith() {
        val her = herAndMe("13900000421", "13900000420")
        lateinit var contactVM: ContactVM
        show {
            contactVM = koinInject()
            ContactScreen()
        }
        idleUntil("the empty contacts") { shows("通讯录(0)") }
        asMe { contactVM.tryChat(her, false) }
        show { ContactScreen() }
        idleUntil("the contact") { shows("通讯录(1)") && shows("p13900000421") }
    }
}
