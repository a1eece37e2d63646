/*
 * Drives the Msg tab's conversation list and the contacts page against the local server and its
 * WuKong socket. Each test starts from `herAndMe`, which sets up two users and returns her uid. A
 * message sent from the current user creates the conversation, which is then opened, pinned and
 * deleted on the page. Deletion is proved by ending the ConversationProvider and connecting the
 * session again, so the list is fetched anew from the server.
 */
package com.dorrenex.chat.pages

import android.app.Application
import com.dorrenex.chat.data.feature.user.ContactVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.ContactScreen
import com.dorrenex.chat.pages.msg.MsgPage
import com.dorrenex.chat.pages.msg.im.helper.MsgSender
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.koinInject
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The chats of the Msg tab as the user sees them, against the local server and its WuKong socket:
// the conversation list (open, pin, delete) and the contacts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ConversationScreensTest : ChatScreenTest() {
    @Test
    fun conversationListedOpenedPinnedAndDeleted() {
        val her = herAndMe("13900000411", "13900000410")
        // The text goes to the channel "dorrenex_" plus her uid; the flow is collected to its end
        // within 20 seconds, so the message has been sent before the page is shown.
        asMe { withTimeout(20_000) { MsgSender.sendText("dorrenex_$her", 1, "你好").consumeAsFlow().toList() } }
        val intents = mutableListOf<NavIntent>()
        show {
            NavigationEffect { intents += it }
            MsgPage(koinInject(), koinInject(), koinInject())
        }
        // The conversation list lives under this tab of the Msg page.
        click("聊天")
        idleUntil("the conversation") { shows("p13900000411") && shows("你好") }

        click("p13900000411")
        // Opening a chat pushes a route (NavIntent.To), which the collector records in place of
        // navigating.
        idleUntil("the chat's route") { intents.any { it is NavIntent.To } }
        val route = (intents.last { it is NavIntent.To } as NavIntent.To).route as Destinations.Msg.ChatSingleScreenRoute
        assertEquals("dorrenex_$her", route.channelId)

        // Pinning turns the menu's pin item into the unpin item, which is what the wait checks.
        click("置顶")
        idleUntil("the pinned conversation") { shows("取消置顶") }
        click("删除")
        idleUntil("the conversation gone") { !shows("p13900000411") }
        // Deleted at the server too: the app started again syncs a list without it.
        KVHolder.session.value!!.let { ConversationProvider.doEnd(it); connect(it) }
        idleUntil("the list synced again") { ConversationProvider.conversationUiBeanList.value.isNotEmpty() }
        // After the sync only the service channel is left, so the deleted chat did not come back
        // from the server.
        assertEquals(listOf(SharedHelper.serviceWukongId), ConversationProvider.conversationUiBeanList.value.map { it.channel })
    }

    @Test
    fun contactsListWhomIChattedWith() {
        val her = herAndMe("13900000421", "13900000420")
        lateinit var contactVM: ContactVM
        show {
            contactVM = koinInject()
            ContactScreen()
        }
        // The contacts count starts at zero before any chat.
        idleUntil("the empty contacts") { shows("通讯录(0)") }
        // tryChat runs under the current user's session and records her as a contact on the
        // server.
        asMe { contactVM.tryChat(her, false) }
        // The screen is composed again so that it loads the list after the chat.
        show { ContactScreen() }
        idleUntil("the contact") { shows("通讯录(1)") && shows("p13900000421") }
    }
}
