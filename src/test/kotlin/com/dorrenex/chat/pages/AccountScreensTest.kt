/*
 * Drives the pages on the way into the app under Robolectric, with each test on a phone number of
 * its own. A test signs in when it needs a session, shows one page, taps and types through it by
 * the text it shows, then waits until the user the server keeps changes. The checks then read that
 * user, the tips the server records, and the route LoginHelper.calcJumpRoute picks next. Any open
 * session is closed before signing in, so a test starts from an account with an empty profile.
 */
package com.dorrenex.chat.pages

import android.app.Application
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.newRegister
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.helper.LoginHelper
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.login.GenderChooseScreen
import com.dorrenex.chat.pages.login.HelpScreen
import com.dorrenex.chat.pages.login.RegSetInfoScreen
import com.dorrenex.chat.pages.login.fee.Choose2Screen
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbFirstDateType
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbHelpReq
import io.modifier.kmp.chat.pb.PbHelpType
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import io.modifier.kmp.chat.pb.PbWantType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The pages on the way in (help, gender, profile, survey) as the user sees them, against the local
// server: what the user picks reaches the server and the login route moves on.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class AccountScreensTest : ScreenTest() {
    @Test
    fun helpIsSentBeforeSigningIn() {
        // From the phone input page: no session yet.
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        // Set only by onBack, this shows that the page leaves once the help is sent.
        var left = false
        show { HelpScreen(onBack = { left = true }) }
        click("支付后仍然提示支付")
        // type picks text fields by their order on the page. Here 0 is the phone, 1 the
        // description and 2 the contact.
        type(0, "13900000110")
        type(1, "付了还要付")
        type(2, "wx-110")
        click("提交")
        // Sending is asynchronous, so the test waits for the toast before it checks that the page
        // left.
        idleUntil("the page's toast") { "提交成功" in seen }
        assertTrue(left)
        // The newest tip the server recorded must be this help request, compared as a whole
        // message.
        val tip = server.tips().last()
        assertEquals("help", tip.kind)
        assertEquals(PbHelpReq(PbHelpType.pay, "13900000110", "付了还要付", contactWay = "wx-110"), tip.message)
    }

    /** Signs [phone] in, with nothing of the profile filled yet. */
    private fun signIn(phone: String) = runBlocking {
        // Closing a session left by an earlier test makes AppServer.login start a new one for this
        // phone.
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        AppServer.login(phone)
    }

    /**
     * calcJumpRoute suspends, so it is run blocking.
     */
    private fun jumpRoute() = runBlocking { LoginHelper.calcJumpRoute() }

    @Test
    fun genderIsChosenOnce() {
        signIn("13900000111")
        // A new account with no gender is sent to the gender page first.
        assertEquals(Destinations.Login.GenderChooseScreenRoute, jumpRoute())
        show { GenderChooseScreen() }
        click("我是女生")
        // Picking a gender only opens the dialog, and the confirm button sends it.
        idleUntil("the confirm dialog") { shows("性别选择后不可修改") }
        click("确认")
        // The server stamps setGenderMs when it stores the gender, so both values together show
        // that the save went through.
        idleUntil("the gender on the server") { me.gender == PbGender.female && me.setGenderMs > 0 }
        assertEquals(Destinations.Login.RegSetInfoScreenRoute, jumpRoute())

        // Once: the page shown again can't change it.
        show { GenderChooseScreen() }
        click("我是男生")
        click("确认")
        // A second choice is refused by the server's tip, and the stored gender stays female.
        assertEquals("性别设置后不可修改", nextTip("the refusal"))
        assertEquals(PbGender.female, me.gender)
    }

    @Test
    fun profileIsCompletedOnRegSetInfo() {
        val session = signIn("13900000112")
        runBlocking {
            // The session is the coroutine context here, so the API call and the cache refresh run
            // as this user. The gender is set by the API, and the page reads it from the refreshed
            // cache.
            withContext(session) {
                api.regInfo(PbUpdateUserInfoReq(gender = PbGender.male).encode())
                UserCache.refreshSelfByNet()
            }
        }
        // Marks the survey as not done, so the route after saving goes to its first page.
        KVHolder.setChooseSet(false)
        show { RegSetInfoScreen() }
        click("保存")
        // Saving before a birthday is picked is refused.
        assertEquals("生日不正确", nextTip("the missing birthday"))
        click("生日")
        // This accepts the date picker's preset date.
        click("确定")
        idleUntil("the date picker's close") { !shows("确定") }
        click("身高")
        click("确定")
        // The height picker's preset is 140 cm.
        idleUntil("the height") { shows("140cm") }
        click("保存")
        idleUntil("the profile on the server") { me.height == 140 }
        // A nickname is filled in without being typed, and the page shows it.
        assertTrue(me.birthMs > 0 && me.nickname.isNotBlank() && shows(me.nickname))
        assertFalse(me.newRegister)
        // Men pay an entry fee: the survey comes first.
        assertEquals(Destinations.Login.Choose1ScreenRoute, jumpRoute())
    }

    @Test
    fun surveyAnswersReachTheServer() {
        signUp("13900000113", PbGender.male)
        KVHolder.setChooseSet(false)
        show { Choose2Screen() }
        type(0, "朋友推荐")
        click("下一步")
        click("旅行艳遇")
        click("下一步")
        click("较胖")
        click("下一步")
        click("浪漫相伴")
        click("下一步")
        // chooseSet turns true once the last answer is saved.
        idleUntil("the survey on the server") { KVHolder.chooseSet }
        assertEquals("朋友推荐", me.knowSource)
        assertEquals(PbWantType.travelRomance, me.seekType)
        assertEquals(PbBodyType.bodyFat, me.wantBodyType)
        assertEquals(PbFirstDateType.high, me.firstDateType)
        // With the survey done, a man's route moves on to paying the fee.
        assertEquals(Destinations.Login.PayFeeScreenRoute, jumpRoute())
    }
}
