package com.dorrenex.chat.pages

import android.app.Application
import androidx.compose.runtime.Composable
import com.dallazo.resaca.viewModelScoped
import com.dorrenex.chat.data.feature.candy.CandyVM
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatViewModel
import com.dorrenex.chat.pages.msg.im.imExtFunc.GiftDlg
import com.dorrenex.chat.pages.msg.im.imExtFunc.GiftItemBean
import com.dorrenex.chat.pages.msg.im.models.GiftMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.MessageState
import org.koin.core.context.GlobalContext
import com.dorrenex.chat.data.feature.file.FileVM
import com.dorrenex.chat.pages.msg.im.chat.sendImgMessage
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import io.modifier.core.ui.utils.file.FileUtils
import io.modifier.core.ui.utils.file.rememberFileUtils
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import com.dorrenex.chat.core.ui.components.dialog.DialogState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.pages.msg.im.chat.onWechatCardClick
import com.dorrenex.chat.pages.msg.im.chat.ChatScreen
import com.dorrenex.chat.pages.msg.im.models.WechatCardMessageUiBean
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.nav.DorreNexNavHost
import androidx.compose.animation.SharedTransitionLayout
import com.dorrenex.chat.shared.MsgConst
import io.modifier.kmp.chat.pb.PbWkChannelType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// What the chat page's menus open, as the user sees them, against the local server and its WuKong
// socket: a man's chat with a woman, connected as RootScreen connects it, its ChatViewModel made as
// ChatScreen makes it; what they send reaches her.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ChatFeaturesTest : ChatScreenTest() {
    /** The chat's view model, as ChatScreen makes it for the chat with [her]. */
    @Composable
    private fun chatVM(her: String) = viewModelScoped("dorrenex_$her") {
        ChatViewModel("dorrenex_$her", PbWkChannelType.PERSONAL.value, GlobalContext.get().get<CandyVM>(), GlobalContext.get().get<AppViewModel>())
    }

    @Test
    fun candyRedPacketSentFromTheChat() {
        val her = herAndMe("13900000401", "13900000400", candy = 30f)
        val mine = me.uid
        // The app's nav host on the chat route; its menu's 红包 opens the red packet route over the chat, which goes back once sent.
        show { SharedTransitionLayout { DorreNexNavHost(Destinations.Msg.ChatSingleScreenRoute("dorrenex_$her", PbWkChannelType.PERSONAL.value), scope = this) } }
        idleUntil("the chat") { shows("说点什么吧") }
        tapInputRowIcon { it.last() } // the menu
        click("红包")
        idleUntil("my candy on the page") { shows("拥有糖果:30.0") }
        type(0, "周末快乐")
        click("发红包")
        idleUntil("the red packet in the chat") { shows("10.0 糖果(已扣除)") && shows("周末快乐") && shows("说点什么吧") }
        asMe { UserCache.refreshSelfByNet() }
        assertEquals(20f, me.candy)
        idleUntil("the red packet at her") { receivedBy("13900000401", mine).isNotEmpty() }
        val got = receivedBy("13900000401", mine).single()
        assertEquals(listOf(MsgConst.MsgType.redPacket, 10f, "周末快乐"), listOf(got.msgType, got.candyPoint, got.content))
    }

    @Test
    fun giftSentFromTheGiftDialog() {
        val her = herAndMe("13900000403", "13900000402", candy = 30f)
        val mine = me.uid
        lateinit var chat: ChatViewModel
        show {
            chat = chatVM(her)
            // As ChatScreen's gift icon shows it.
            GiftDlg({}, { gift: GiftItemBean -> chat.sendGift(gift.price.toFloat(), gift.name) })
        }
        idleUntil("the cheapest gift chosen") { shows("当前选择:棒棒糖,10糖果") }
        click("赠送")
        idleUntil("the gift sent") {
            chat.chatPageViewState.messageUiBeanList.any { it is GiftMessageUiBean && it.detail.state == MessageState.Completed }
        }
        asMe { UserCache.refreshSelfByNet() }
        assertEquals(20f, me.candy)
        val got = receivedBy("13900000403", mine).single()
        assertEquals(listOf(MsgConst.MsgType.gift, 10f, "棒棒糖"), listOf(got.msgType, got.candyPoint, got.content))
    }

    @Test
    fun wechatCardOnlyForDiamondVip() {
        val her = herAndMe("13900000405", "13900000404")
        val mine = me.uid
        lateinit var chat: ChatViewModel
        lateinit var dialog: DialogState
        fun page() = show {
            chat = chatVM(her)
            dialog = rememberDialogState()
        }
        // The chat's 微信名片 entry, as ChatScreen's menu runs it: a man without VIP is stopped.
        page()
        onWechatCardClick(chat, dialog)
        idleUntil("the VIP dialog") { shows("升级钻石会员可使用该功能") }
        assertTrue(chat.chatPageViewState.messageUiBeanList.isEmpty())

        // My WeChat id set and a month of VIP paid (the billing stand-in told by this test), then the chat again.
        asMe { api.regInfo(PbUpdateUserInfoReq(wechat = "wx_p404").encode()) }
        buyPaid(buyVipMonth = 1)
        page()
        onWechatCardClick(chat, dialog)
        idleUntil("the card sent") {
            chat.chatPageViewState.messageUiBeanList.any { it is WechatCardMessageUiBean && it.detail.state == MessageState.Completed }
        }
        val got = receivedBy("13900000405", mine).single()
        assertEquals(listOf(MsgConst.MsgType.wechatCard, "wx_p404"), listOf(got.msgType, got.wechatId))
    }

    @Test
    fun pictureFromTheAlbumIsUploadedAndSent() {
        val her = herAndMe("13900000407", "13900000406")
        val mine = me.uid
        lateinit var chat: ChatViewModel
        lateinit var fileUtils: FileUtils
        lateinit var fileVM: FileVM
        val activity = showWithPicker {
            chat = chatVM(her)
            fileUtils = rememberFileUtils()
            fileVM = koinInject()
        }
        // The chat's 相册 entry, as ChatScreen's menu runs it: the system's picker, then the picked picture sent.
        MainScope().launch { fileUtils.selectImage()?.let { sendImgMessage(chat, fileVM, it) } }
        val picture = File.createTempFile("picture", ".png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        pick(activity, picture)
        idleUntil("the picture sent") {
            chat.chatPageViewState.messageUiBeanList.any { it is ImageMessageUiBean && it.detail.state == MessageState.Completed }
        }
        val got = receivedBy("13900000407", mine).single()
        assertEquals(MsgConst.MsgType.image, got.msgType)
        assertTrue(got.content, "\"url\":\"${server.baseUrl}/files/" in got.content) // the uploaded picture
    }

    @Test
    fun emptyChatPageEndsItsHistoryLoad() {
        val her = herAndMe("13900000601", "13900000600")
        // The page builds its view model while composing; the first history load, answered at once, once got lost and
        // its spinner asked for frames for good.
        show { ChatScreen(Destinations.Msg.ChatSingleScreenRoute("dorrenex_$her", PbWkChannelType.PERSONAL.value)) }
        idleUntil("the end of the history and the input") { shows("--没有更多消息了--") && shows("说点什么吧") }
    }

    @Test
    fun manOutOfNewChatsForTheDayIsRefusedByThePage() {
        signUp("13900000741", PbGender.female)
        val first = me.uid
        val her = herAndMe("13900000742", "13900000740")
        val mine = me.uid
        // His one new chat of the day (a registered man's quota at the server) went to another woman.
        asMe { api.tryChat(first) }
        val intents = mutableListOf<NavIntent>()
        show {
            NavigationEffect { intents += it }
            ChatScreen(Destinations.Msg.ChatSingleScreenRoute("dorrenex_$her", PbWkChannelType.PERSONAL.value))
        }
        idleUntil("the refusal") { shows("升级认证会员") && shows("可获取更多次数") }
        assertTrue("搭讪次数不足,升级认证会员享更多搭讪次数" in seen)
        assertTrue(Destinations.VerifiedMembershipScreenRoute in intents.filterIsInstance<NavIntent.To>().map { it.route })
        assertFalse(shows("说点什么吧")) // no input to send from
        assertTrue(receivedBy("13900000742", mine).isEmpty())
    }

    @Test
    fun textReachesHerWithTheSensitiveWordMasked() {
        val her = herAndMe("13900000744", "13900000743")
        val mine = me.uid
        // The text sent is the server's filtered one (the local list of filter_yellow.txt only stands in when it answers none).
        val config = server.config
        server.config = config.copy(sensitiveWords = listOf("裸聊"))
        try {
            show { ChatScreen(Destinations.Msg.ChatSingleScreenRoute("dorrenex_$her", PbWkChannelType.PERSONAL.value)) }
            idleUntil("the chat") { shows("说点什么吧") }
            nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("来裸聊吗"))
            click("发送")
            idleUntil("the message sent as filtered") { shows("来**吗") }
        } finally {
            server.config = config
        }
        val got = receivedBy("13900000744", mine).single()
        assertEquals(listOf(MsgConst.MsgType.text, "来**吗"), listOf(got.msgType, got.content))
    }
}
