/*
 * Renders each mine settings page under Robolectric on a 360x800 dp screen and checks what a user
 * action leads to, either on the local server or in the tip or toast the page shows. Every test
 * signs up its own phone number through the ScreenTest base, shows one page, taps by visible text
 * or by semantics actions, and waits on a condition with idleUntil rather than for a fixed time.
 * Server checks either go through the base's api or through myInfoCode, which keeps asking with a
 * session captured before the action. Because of that, a check still runs after the app has
 * dropped its own session.
 */
package com.dorrenex.chat.pages

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.api.ktor.PbApiTransport
import com.dorrenex.chat.data.api.ktrofit.dorrenex.DorrenexApiKtor
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.di.DI
import com.dorrenex.chat.pages.mine.FeedBackScreen
import com.dorrenex.chat.pages.mine.MyNotificationScreen
import com.dorrenex.chat.pages.mine.MySettingScreen
import com.dorrenex.chat.pages.mine.candy.MyCandyScreen
import io.ktor.client.HttpClient
import io.modifier.core.net.platform.commonHttpClient
import io.modifier.kmp.chat.pb.PbFeedbackReq
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbNetRespCode
import io.modifier.kmp.chat.pb.PbNoticeConfigResp
import java.security.Permission
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The mine settings pages as the user sees them, against the local server: what a page does ends
// in the server's state (a session it no longer knows, what it stored) or in the page's own words.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class SettingScreensTest : ScreenTest() {
    /** What the server answers to [session]'s token now. */
    private fun myInfoCode(session: AccountSession) = runBlocking {
        // Builds a separate client whose session supplier returns the captured session rather than
        // KVHolder's current one. The code it returns therefore tells whether the server still
        // accepts that session, for example NOT_AUTH after logout.
        DorrenexApiKtor(PbApiTransport(HttpClient(commonHttpClient), AppConfig.API_URL, { session })).myInfo().code
    }

    /**
     * Logout takes two taps: the confirm button can only be found once the dialog's question is
     * shown, so the second click waits for it.
     */
    @Test
    fun logoutEndsTheSession() {
        val session = signUp("13900000100", PbGender.male)
        show { MySettingScreen() }
        click("退出登录")
        idleUntil("the confirm dialog") { shows("确定退出登录？") }
        click("确定")
        // The local session is checked first. The server check after it then shows that the
        // session was ended on the server too, not only forgotten on the device.
        idleUntil("the session's end") { KVHolder.session.value == null }
        assertEquals(PbNetRespCode.NOT_AUTH.value, myInfoCode(session))
    }

    @Test
    fun cancelledAccountIsGoneFromTheServer() {
        val session = signUp("13900000101", PbGender.male)
        // The uid is read while the session is still live, so it can later be compared with the
        // account made for the same phone.
        val uid = KVHolder.uid
        show { MySettingScreen() }
        click("注销账户")
        // The page then relaunches the app, killing its process: the sandbox's JVM must outlive it.
        val exits = mutableListOf<Int>()
        // The manager allows every permission check. Only exit is intercepted: the status is
        // recorded and a SecurityException is thrown, so the JVM keeps running.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exits += status; throw SecurityException("exit $status") }
        })
        try {
            click("确定注销")
            // The wait ends as soon as an exit was recorded. If the SecurityException surfaces
            // through the click or the idling instead, the empty catch below takes it, since an
            // exit was expected there.
            idleUntil("the relaunch") { exits.isNotEmpty() }
        } catch (e: SecurityException) {
        } finally {
            // Restoring the default in finally keeps the intercepting manager from outliving this
            // test, whichever way the block ended.
            System.setSecurityManager(null)
        }
        assertEquals(null, KVHolder.session.value)
        assertEquals(PbNetRespCode.NOT_AUTH.value, myInfoCode(session))
        // The phone signs up anew: a new account, not the cancelled one.
        DI.inject { androidContext(RuntimeEnvironment.getApplication()) }
        // Same phone number as the cancelled account. The uid differing below shows that the
        // server made a new account instead of restoring the old one.
        signUp("13900000101", PbGender.male)
        assertNotEquals(uid, KVHolder.uid)
    }

    /**
     * The first node carrying a ToggleableState is taken as the switch, and its OnClick action is
     * invoked directly. The dialog title is then awaited, so that the type calls that follow land
     * in the dialog's fields.
     */
    private fun clickSwitch() {
        nodes().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil("the password dialog") { shows("青少年模式密码") }
    }

    @Test
    fun teenModeTakesAPasswordAndClosesGatedPages() {
        signUp("13900000102", PbGender.male)
        show { MySettingScreen() }
        idleUntil("the page") { shows("青少年模式") }
        clickSwitch()
        type(0, "1234")
        type(1, "1235")
        click("确定")
        // Fields 0 and 1 differ (1234 and 1235), so confirming gives only the mismatch tip and
        // leaves teen mode off.
        assertEquals("密码不一致", nextTip("the mismatch"))
        // Only the second field is retyped. The first still holds 1234, so both now match and
        // confirming turns teen mode on.
        type(1, "1234")
        click("确定")
        idleUntil("teen mode on") { KVHolder.teenMode.asStateFlow().value }

        // A gated page refuses.
        show { MyCandyScreen() }
        // The candy page is shown with teen mode on and must answer with the refusal tip instead
        // of its content.
        assertEquals("青少年模式已开启，请勿使用此功能", nextTip("the candy page's refusal"))

        // Off only with the password.
        show { MySettingScreen() }
        idleUntil("the page") { shows("青少年模式") }
        clickSwitch()
        // Turning teen mode off asks for a single password in field 0. A wrong one must leave the
        // mode on, which is checked right after.
        type(0, "9999")
        click("确定")
        assertEquals("密码错误", nextTip("the wrong password"))
        assertTrue(KVHolder.teenMode.asStateFlow().value)
        type(0, "1234")
        click("确定")
        idleUntil("teen mode off") { !KVHolder.teenMode.asStateFlow().value }
    }

    /**
     * The content is typed with spaces around it, and the stored request must hold it trimmed. So
     * the page trims before sending, and the contact goes through as typed.
     */
    @Test
    fun feedbackReachesTheServer() {
        signUp("13900000103", PbGender.male)
        show { FeedBackScreen() }
        type(0, "  聊天页打不开  ")
        type(1, "wx-103")
        click("提交")
        // Waits until any tip from this uid has arrived. The last tip is then taken as this
        // feedback and checked for kind, sender and exact message.
        idleUntil("the feedback on the server") { server.tips().any { it.fromUid == KVHolder.uid } }
        val tip = server.tips().last()
        assertEquals("feedback" to KVHolder.uid, tip.kind to tip.fromUid)
        assertEquals(PbFeedbackReq(content = "聊天页打不开", contactWay = "wx-103"), tip.message)
        idleUntil("the page's toast") { "提交成功" in seen }
    }

    /** Taps the switch on the row titled [title]: the image without words beside it. */
    private fun toggle(title: String) {
        // The row is located by the first node whose texts contain the title. The switch is the
        // clickable node with only blank texts whose centre lies vertically within that row. For
        // example, a row spanning y 100..156 matches a switch centred at y 128.
        val row = nodes().first { title in it.texts() }.boundsInRoot
        nodes().first { n -> n.clickable() && n.texts().all(String::isBlank) && n.boundsInRoot.center.y in row.top..row.bottom }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idling after each tap lets the page settle before the next toggle or the save.
        idle()
    }

    @Test
    fun notificationSwitchesAreKeptOnTheServer() {
        signUp("13900000104", PbGender.male)
        // The page takes the server's config (all on) when its load answers, over any tap made before.
        var loaded = false
        // The apply observer sets loaded once any applied state holds a PbNoticeConfigResp with
        // chat on, which is the server's config reaching the page. Tapping only after that keeps
        // the load from overwriting the taps.
        val loads = Snapshot.registerApplyObserver { changed, _ ->
            if (changed.any { ((it as? State<*>)?.value as? PbNoticeConfigResp)?.chat == true }) loaded = true
        }
        show { MyNotificationScreen() }
        idleUntil("the server's config on the switches") { loaded }
        // Disposing the observer before tapping keeps it from seeing the page's own changes; the
        // idle then lets the page settle.
        loads.dispose()
        idle()
        toggle("访客通知")
        toggle("红包通知")
        click("保存")
        assertEquals("保存成功", nextTip("the save"))
        val kept = runBlocking { PbNoticeConfigResp.ADAPTER.decode(api.noticeConfig().dataBytes!!) }
        // Everything starts on, so only the two toggled rows (visitor and red packet) are false in
        // what the server kept.
        assertEquals(PbNoticeConfigResp(chat = true, visitor = false, invite = true, mark = true, redPacket = false), kept)
    }
}
