/*
 * Shows the Mine tab's pages against the local server and checks each one twice: on screen, and in
 * what the server or the local user cache then holds. Data is seeded before the page is shown,
 * through asMe API calls or buyPaid, so the page loads it on first composition. The delete helper
 * is shared by the check-in, invitation and task tests and relies on each page having a single
 * entry. The teen-mode part flips a KVHolder flag and restores it in finally.
 */
package com.dorrenex.chat.pages

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.helper.SimpleHelper
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.mine.MinePage
import com.dorrenex.chat.pages.mine.MyBeautyScreen
import com.dorrenex.chat.pages.mine.MyEditScreen
import com.dorrenex.chat.pages.mine.MyInviteScreen
import com.dorrenex.chat.pages.mine.MyTaskScreen
import com.dorrenex.chat.pages.mine.MyTimelineScreen
import com.dorrenex.chat.pages.mine.TaskCenterScreen
import com.dorrenex.chat.pages.mine.rememberMinePageState
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbLocation
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskListResp
import io.modifier.kmp.chat.pb.PbTaskType
import io.modifier.kmp.chat.pb.PbTimeLineType
import io.modifier.kmp.chat.pb.PbTimelineAddReq
import io.modifier.kmp.chat.pb.PbTimelineListResp
import io.modifier.kmp.chat.pb.PbUserInfoResp
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The pages of the Mine tab as the user sees them, against the local server: my page, my profile,
// my check-ins, invitations and tasks, and the women's task center and goddess page.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class MineScreensTest : ScreenTest() {

    @Test
    fun myPageShowsProfileCandyAndVipExpiry() {
        signUp("13900000340", PbGender.male)
        // Two separate paid orders: 30 candies first, then one month of VIP.
        buyPaid(chargeCandy = 30f)
        buyPaid(buyVipMonth = 1)
        val intents = mutableListOf<NavIntent>()
        show {
            NavigationEffect { intents += it }
            MinePage(rememberMinePageState())
        }
        // signUp sets the nickname to "p" plus the phone number.
        idleUntil("my page") { shows("p13900000340") }
        // The expected label uses the same formatter on me.vipExpireMs, so it follows whatever
        // format SimpleHelper gives. shows matches substrings.
        assertTrue(shows("钻石会员(有效至:${SimpleHelper.millis2String(me.vipExpireMs)})"))
        assertFalse(shows("升级钻石会员"))
        // Both texts must sit in one semantics node; 30f prints as "30.0".
        assertTrue(nodes().any { n -> "我的糖果" in n.texts() && "30.0" in n.texts() })
        // A man who has not paid the entry fee: the membership task row, and 我的心动 leads to it.
        assertTrue(shows("会员任务"))
        click("我的心动")
        idleUntil("the route") { intents.any { it is NavIntent.To } }
        assertEquals(Destinations.VerifiedMembershipScreenRoute, (intents.last { it is NavIntent.To } as NavIntent.To).route)

        // Teen mode (as the settings page turns it on): no candy, no membership task, no VIP label.
        KVHolder.teenMode.updateValue(true)
        // The flag lives in KVHolder, so finally resets it even when an assertion fails and keeps
        // later tests out of teen mode.
        try {
            idleUntil("the teen-mode page") { !shows("我的糖果") }
            assertFalse(shows("会员任务"))
            assertFalse(shows("钻石会员(有效至:"))
            // The expiry text stays, only without the 钻石会员 prefix.
            assertTrue(shows("(有效至:"))
        } finally {
            KVHolder.teenMode.updateValue(false)
        }
    }

    @Test
    fun editedProfileIsKeptByTheServer() {
        signUp("13900000341", PbGender.female)
        val activity = showWithPicker { MyEditScreen() }
        // A new avatar: the dialog with the rules, then a picture from the system's picker, uploaded.
        click("头像")
        // The rules dialog is dismissed first; pick below waits until the picker has actually been
        // started.
        click("我知道了")
        val picture = File.createTempFile("avatar", ".png").apply { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", this) }
        assertFalse(shows("photo"))
        pick(activity, picture)
        idleUntil("the uploaded avatar") { shows("photo") } // ImgData's description

        click("微信")
        idleUntil("the input dialog") { shows("输入微信号") }
        // Takes the last text field, which belongs to the open dialog rather than to the page.
        val input = nodes().last { n -> n.config.contains(SemanticsActions.SetText) }
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("wx_p341"))
        // Lets the new text apply before 确定 reads it.
        idle()
        click("确定")
        idleUntil("the new WeChat id") { shows("wx_p341") }
        click("保存")
        // me is the local user cache. The line below asks the server itself, so the check covers
        // what was stored, not only what was cached.
        idleUntil("the saved profile") { me.wechat == "wx_p341" }
        val saved = asMe { PbUserInfoResp.ADAPTER.decode(api.myInfo().dataBytes!!) }
        assertEquals("wx_p341", saved.wechat)
        assertTrue(saved.avatar.startsWith(server.baseUrl + "/files/"))
    }

    /** Deletes [what], the page's only entry (shown as [text]), through its confirm dialog. */
    private fun delete(what: String, text: String) {
        // click takes the first exact 删除 (the entry's), clickLast the dialog's. The final wait
        // matches [text] as a substring.
        click("删除")
        idleUntil("the confirm dialog") { shows("确定删除吗？") }
        clickLast("删除")
        idleUntil("$what gone") { !shows(text) }
    }

    @Test
    fun myCheckInsAndInvitationsListAndDelete() {
        signUp("13900000342", PbGender.female)
        val park = PbLocation(city = "上海", name = "人民公园")
        asMe {
            api.timelineAdd(PbTimelineAddReq(KVHolder.uid, PbTimeLineType.mark, "来打卡", location = park).encode())
            // The invitation time is 3 600 000 ms, one hour, after now.
            api.timelineAdd(PbTimelineAddReq(KVHolder.uid, PbTimeLineType.invite, "打羽毛球", System.currentTimeMillis() + 3600_000, location = park).encode())
        }
        // Counts page 1, limited to 10 rows, of the account's entries of one type.
        fun left(type: PbTimeLineType) = asMe {
            PbTimelineListResp.ADAPTER.decode(api.timelineUserTypeList(KVHolder.uid, type.value, 1, 10).dataBytes!!).list.size
        }

        show { MyTimelineScreen() }
        idleUntil("my check-in") { shows("在 · ") }
        // The check-in page lists check-ins only, not the invitation.
        assertFalse(shows("找人一起 打羽毛球"))
        delete("the check-in", "在 · ")
        assertEquals(0, left(PbTimeLineType.mark))

        show { MyInviteScreen() }
        idleUntil("my invitation") { shows("找人一起 打羽毛球") }
        delete("the invitation", "找人一起 打羽毛球")
        assertEquals(0, left(PbTimeLineType.invite))
    }

    @Test
    fun myTasksListAndDelete() {
        signUp("13900000343", PbGender.male)
        buyPaid(chargeCandy = 30f)
        // The task is created through the API and must succeed.
        asMe { assertTrue(api.taskAdd(PbTaskAddReq(KVHolder.uid, PbTaskType.taskText, "帮我拍一张照片", 2, 5.0).encode()).isSuccess) }
        show { MyTaskScreen() }
        idleUntil("my task") { shows("帮我拍一张照片") }
        delete("the task", "帮我拍一张照片")
        // The server has no tasks left for the account.
        assertEquals(0, asMe { PbTaskListResp.ADAPTER.decode(api.taskMyList(KVHolder.uid, 1, 10).dataBytes!!).tasks.size })
        // The candy the task held is given back.
        asMe { UserCache.refreshSelfByNet() }
        assertEquals(30f, me.candy)
    }

    @Test
    fun womenTaskCenterShowsTodaysInvitationDone() {
        signUp("13900000344", PbGender.female)
        show { TaskCenterScreen() }
        idleUntil("the task center") { shows("发布1个邀约") }
        // Before any invitation, the row has no 已完成 in the same node.
        assertFalse(nodes().any { n -> "发布1个邀约" in n.texts() && "已完成" in n.texts() })

        asMe { api.timelineAdd(PbTimelineAddReq(KVHolder.uid, PbTimeLineType.invite, "看电影", System.currentTimeMillis() + 3600_000).encode()) }
        // A new page is shown so that its status is loaded after the invitation exists.
        show { TaskCenterScreen() }
        idleUntil("today's invitation done") { nodes().any { n -> "发布1个邀约" in n.texts() && "已完成" in n.texts() } }
        // The invitation completes only its own row; the life-showcase task stays undone.
        assertFalse(nodes().any { n -> "完善生活展示" in n.texts() && "已完成" in n.texts() })
    }

    @Test
    fun goddessPageShowsTheStatusAndTakesAVideo() {
        signUp("13900000345", PbGender.female)
        val activity = showWithPicker { MyBeautyScreen() }
        idleUntil("the goddess page") { shows("满足以下条件即可享受“女神特权”") }
        // Newly registered, never reported, not yet real-name verified, no photos.
        assertTrue(nodes().any { n -> "注册满30天" in n.texts() && "未达成" in n.texts() })
        assertTrue(nodes().any { n -> "无违规/投诉记录" in n.texts() && "符合要求" in n.texts() })
        assertTrue(nodes().any { n -> "真人认证" in n.texts() && "未达成" in n.texts() })
        assertTrue(shows("上传照片"))
        // shows matches substrings, so this separates the plain photo row from its done form.
        assertFalse(shows("上传照片(达成)"))

        // A video picked from the system's picker goes up and into the album; the page shows it done.
        click("上传1个展示女神魅力的视频")
        val video = File.createTempFile("goddess", ".mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        pick(activity, video)
        // nextTip waits for the tip and its toast.
        assertEquals("上传成功", nextTip("the upload"))
        // The video row changes to its done form once the page counts the upload.
        idleUntil("the video counted") { shows("上传视频(达成)") }
    }
}
