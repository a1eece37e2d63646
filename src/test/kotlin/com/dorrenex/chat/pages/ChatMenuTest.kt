package com.dorrenex.chat.pages

import android.app.Application
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.ChatScreen
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import io.modifier.kmp.chat.pb.PbIsBlackUserResp
import io.modifier.kmp.chat.pb.PbWkChannelType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The chat page's own menu (its more button: a popup over the page), against the local server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ChatMenuTest : ChatScreenTest() {
    /** A popup polls its place on every frame (see [endEndlessAnimations]); this class shows one page. */
    @Before
    fun noEndlessAnimations() = endEndlessAnimations()

    @Test
    fun chatMenuOpensHerProfileAndBlocksHer() {
        val her = herAndMe("13900000611", "13900000610")
        val intents = mutableListOf<NavIntent>()
        show {
            NavigationEffect { intents += it }
            ChatScreen(Destinations.Msg.ChatSingleScreenRoute("dorrenex_$her", PbWkChannelType.PERSONAL.value))
        }
        idleUntil("the chat") { shows("说点什么吧") }
        click("moreBtn")
        click("查看资料")
        idleUntil("her profile's route") { Destinations.User.UserInfoScreenRoute(her) in intents.filterIsInstance<NavIntent.To>().map { it.route } }

        Thread.sleep(300) // the button drops a tap within 200 ms of its last one
        click("moreBtn")
        click("拉黑")
        assertEquals("拉黑成功", nextTip("the block"))
        assertTrue(asMe { PbIsBlackUserResp.ADAPTER.decode(api.isBlack(her).dataBytes!!).isBlack })
        Thread.sleep(300)
        click("moreBtn")
        idleUntil("the menu's unblock") { shows("取消拉黑") }
    }
}
