/*
 * Drives the contact-related pages through Compose against the local server and checks each result
 * both on screen and in the server's own answers or recorded requests. Each test signs up the
 * other users first and the acting user last, because the most recent signUp becomes the current
 * user that `me` and `asMe` refer to. Pages are composed with `show`, driven with clicks or
 * semantics actions, and awaited with `idleUntil`, since their loads finish asynchronously. Shared
 * helpers come from ScreenTest; the toasts a page raises are read in order through `nextTip`.
 */
package com.dorrenex.chat.pages

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.dorrenex.chat.data.feature.notice.NoticeVM
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.mine.MyBlackScreen
import com.dorrenex.chat.pages.mine.MyHeartScreen
import com.dorrenex.chat.pages.msg.MsgPage
import com.dorrenex.chat.pages.user.BlackMenu
import com.dorrenex.chat.pages.user.ReportScreen
import com.dorrenex.chat.pages.user.ReportTypeScreen
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbHeartReq
import io.modifier.kmp.chat.pb.PbIsBlackUserResp
import io.modifier.kmp.chat.pb.PbNoticeRespItem
import io.modifier.kmp.chat.pb.PbNoticeUnreadCount
import io.modifier.kmp.chat.pb.PbReportReq
import io.modifier.kmp.chat.pb.PbReportType
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.koinInject
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Pages about other users and what reaches me from them, as the user sees them against the local
// server: the black list, reports, notices and hearts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ContactScreensTest : ScreenTest() {
    /** Signs up [phone] as another user and returns its uid. */
    private fun other(phone: String, gender: PbGender): String {
        // Signing up makes this user the current one, so `me.uid` read right after is the new
        // user's uid; the caller must sign up its own user afterwards to become current again.
        signUp(phone, gender)
        return me.uid
    }


    @Test
    fun blockAndUnblockFromTheMenuAndTheBlackList() {
        // The other user is created first so that the later signUp leaves the acting user current.
        val other = other("13900000301", PbGender.female)
        signUp("13900000300", PbGender.male)
        // Asks the server directly rather than the page, so the assertions prove the block was
        // stored and not only drawn.
        fun serverSaysBlack() = asMe { PbIsBlackUserResp.ADAPTER.decode(api.isBlack(other).dataBytes!!).isBlack }

        // The profile's menu and, under it, the black list.
        show {
            // The menu does not keep its own state: the test holds the flag and feeds the menu's
            // change callback back into it, as a profile page would.
            var isBlack by remember { mutableStateOf(false) }
            Column {
                BlackMenu(other, isBlack, { isBlack = it }, onNeedDismiss = {})
                MyBlackScreen()
            }
        }
        // The tip is awaited before the server is asked, so the request has finished by then.
        click("拉黑")
        assertEquals("拉黑成功", nextTip("the block"))
        assertTrue(serverSaysBlack())
        // A new composition of the list alone, made after the block, is what the wait below checks
        // for the blocked user.
        show { MyBlackScreen() }
        idleUntil("the blocked user in the black list") { shows("p13900000301") }

        // The previous `show` dropped the remembered flag, so it starts as true here to make the
        // menu offer the unblock.
        show {
            var isBlack by remember { mutableStateOf(true) }
            Column {
                BlackMenu(other, isBlack, { isBlack = it }, onNeedDismiss = {})
                MyBlackScreen()
            }
        }
        idleUntil("the black list") { shows("p13900000301") }
        click("取消拉黑")
        assertEquals("取消拉黑成功", nextTip("the unblock"))
        assertFalse(serverSaysBlack())
        // The list drops the user while still composed, with no new `show`.
        idleUntil("the unblocked user gone from the list") { !shows("p13900000301") }
        // The callback set the flag back to false, so the menu offers the block again.
        assertTrue(shows("拉黑"))
    }

    @Test
    fun reportReachesTheServerWithTypeAndText() {
        val other = other("13900000311", PbGender.female)
        signUp("13900000310", PbGender.male)
        // Collects every navigation request the page makes, so the test can read the route instead
        // of following it.
        val intents = mutableListOf<NavIntent>()
        show {
            NavigationEffect { intents += it }
            ReportTypeScreen(Destinations.User.UserReportTypeChooseScreenRoute(other))
        }
        click("诈骗、托儿")
        // Picking a type replaces the current page rather than pushing a new one.
        idleUntil("the report page's route") { intents.any { it is NavIntent.Replace } }
        // The last Replace is taken; a route of any other type fails the cast here.
        val route = intents.filterIsInstance<NavIntent.Replace>().last().route as Destinations.User.UserReportScreenRoute
        assertEquals(other, route.userId)

        // The returned activity is the one that `pick` later feeds the chosen file into.
        val activity = showWithPicker { ReportScreen(route) }
        idleUntil("the report page") { shows("请上传举报截图") }
        // The page's first node that accepts SetText is the text field, and the text is set
        // through that action, not by key events.
        val input = nodes().first { n -> n.config.contains(SemanticsActions.SetText) }
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("骗我转账"))
        idle()

        assertFalse(shows("photo"))
        // A screenshot picked from the system's picker: the add button is the wordless tap under the heading.
        val heading = nodes().first { n -> n.texts().any { "请上传举报截图" in it } }.boundsInRoot.bottom
        // The add button has no label, so it is found as the first clickable node with only blank
        // texts that starts below the heading's bottom edge.
        nodes().first { n -> n.clickable() && n.texts().all(String::isBlank) && n.boundsInRoot.top > heading }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // A 40 by 30 RGB image written as PNG to a temporary file is enough to act as the picked
        // screenshot.
        val shot = File.createTempFile("shot", ".png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        pick(activity, shot)
        idleUntil("the screenshot on the page") { shows("photo") } // ImgData's description
        click("提交")
        // `server.tips()` records the server's requests by kind; the wait lasts until a request of
        // kind "report" arrives.
        idleUntil("the report on the server") { server.tips().any { it.kind == "report" } }
        val report = server.tips().last { it.kind == "report" }.message as PbReportReq
        assertEquals(other, report.reportUid)
        assertEquals(PbReportType.fraud, report.reportType)
        assertEquals("骗我转账", report.content)
        // The single image URL sits under the server's /files/ path, so the picked file was
        // uploaded before the report was sent.
        assertEquals(1, report.imgList.size)
        assertTrue(report.imgList[0].startsWith(server.baseUrl + "/files/"))
    }

    @Test
    fun noticesShowAndAreAllMarkedRead() {
        signUp("13900000320", PbGender.male)
        // Two notices, one a minute older than the other, both unread for the current user.
        server.addNotice(me.uid, PbNoticeRespItem(content = "有人看过你", createMs = System.currentTimeMillis() - 60_000))
        server.addNotice(me.uid, PbNoticeRespItem(content = "你的资料已通过审核", createMs = System.currentTimeMillis()))
        fun unread() = asMe { PbNoticeUnreadCount.ADAPTER.decode(api.noticeUnreadCount().dataBytes!!).count }

        // The view model is captured inside the composition so the test can read its unread count
        // directly.
        lateinit var noticeVM: NoticeVM
        show {
            noticeVM = koinInject()
            MsgPage(koinInject(), koinInject(), noticeVM)
        }
        click("通知")
        idleUntil("the notices") { shows("有人看过你") && shows("你的资料已通过审核") }
        // Both notices start unread.
        assertEquals(2, noticeVM.noticeUnreadCountState.intValue) // the tab's red dot
        click("全部已读")
        idleUntil("all read") { noticeVM.noticeUnreadCountState.intValue == 0 }
        // The server agrees that none is unread, not only the view model.
        assertEquals(0, unread())
        // Marking all as read keeps the notices listed.
        assertTrue(shows("有人看过你"))
    }

    @Test
    fun heartListsAndTheDiamondVipGateOfWhoHeartedMe() {
        // She is signed up before him, so he is the current user when the heart is added.
        val her = other("13900000331", PbGender.female)
        val him = other("13900000330", PbGender.male)
        // The heart is added through the API from him to her, without any page.
        asMe { assertTrue(api.heartAdd(PbHeartReq(him, her).encode()).isSuccess) }

        // Whom I hearted: open for all.
        show { MyHeartScreen() }
        // The count in the heading and her nickname, "p" followed by her number, both appear.
        idleUntil("my hearts") { shows("我心动的（1人）") && shows("p13900000331") }

        // Who hearted me: only for Diamond VIP; without it a dialog says so.
        signUp("13900000331", PbGender.female)
        show { MyHeartScreen() }
        click("心动我的")
        idleUntil("the VIP dialog") { shows("心动我的列表仅限钻石会员查看噢") }
        // The gate hides the list entirely, so his nickname must not appear.
        assertFalse(shows("p13900000330"))

        // A month of VIP bought and paid (the billing stand-in told by this test).
        buyPaid(buyVipMonth = 1)
        // The page is not composed again: the VIP state is read when the tab is tapped.
        click("心动我的")
        idleUntil("who hearted me") { shows("心动我的（1人）") && shows("p13900000330") }
    }
}
