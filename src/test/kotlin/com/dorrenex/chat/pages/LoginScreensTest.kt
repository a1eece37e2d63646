package com.dorrenex.chat.pages

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.login.LoginFullScreen
import com.dorrenex.chat.pages.login.LoginPhoneInputScreen
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import io.modifier.kmp.chat.pb.PbCaptchaVerifyDot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The way in as the user walks it, against the local server: phone number and terms, the click
// captcha and the SMS code it sends, then the login that starts the session and moves on.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class LoginScreensTest : ScreenTest() {
    /** Taps the open captcha's picture (300 x 220 of its own pixels) at each of [dots], in turn. */
    private fun tapCaptcha(dots: List<PbCaptchaVerifyDot>) {
        val root = roots().first { r -> r.semanticsOwner.getAllSemanticsNodes(true).any { "请在下图依次点击" in it.texts() } }
        val picture = root.semanticsOwner.getAllSemanticsNodes(true).filter { "photo" in it.texts() }.maxBy { it.boundsInRoot.width }.boundsInRoot
        dots.forEach { dot ->
            val down = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, picture.left + dot.x * picture.width / 300, picture.top + dot.y * picture.height / 220, 0)
                (root as ViewRootForTest).view.dispatchTouchEvent(event)
            }
            idle()
        }
    }

    /**
     * The spinner of a load and a toast's popup ask for a frame on every frame (see [endEndlessAnimations]), so the
     * test shows one page: the login pages in turn, as the app's navigation asks.
     */
    @Before
    fun noEndlessAnimations() = endEndlessAnimations()

    @Test
    fun newUserSignsInWithPhoneCaptchaAndSmsCode() {
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        val intents = mutableStateListOf<NavIntent>()
        show {
            NavigationEffect { intents += it }
            if (NavIntent.Replace(Destinations.Login.PhoneLoginScreenRoute) in intents) LoginFullScreen() else LoginPhoneInputScreen()
        }
        // The page focuses its field half a second after it opens; a number typed before then met a stale layout.
        idleUntil("the phone field focused") { nodes().any { it.config.getOrNull(SemanticsProperties.Focused) == true } }
        type(0, "13900000720")
        // The agree box (0) and the next arrow (1, enabled once a number is in): the page's only taps without a word.
        val unlabelled = { nodes().filter { n -> n.clickable() && n.texts().all(String::isBlank) && SemanticsActions.SetText !in n.config } }
        val tapUnlabelled = { i: Int ->
            idleUntil("unlabelled tap $i") { unlabelled().size > i }
            unlabelled()[i].config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
        tapUnlabelled(1)
        assertEquals("请先同意协议", nextTip("the terms refused"))
        assertTrue(intents.none { it is NavIntent.Replace })
        tapUnlabelled(0)
        tapUnlabelled(1)
        idleUntil("the phone login's route") { NavIntent.Replace(Destinations.Login.PhoneLoginScreenRoute) in intents }
        assertEquals("13900000720", KVHolder.phone)

        click("获取验证码")
        idleUntil("the captcha") { shows("请在下图依次点击") }
        tapCaptcha(server.captchaAnswer(synchronized(server.store) { server.store.captchas.keys.single() }))
        click("确认")
        // The two tips are sent from two coroutines on the IO pool, so either may come first.
        val sent = listOf(nextTip("the SMS sent"), nextTip("the code"))
        assertTrue(sent.toString(), "验证码发送成功" in sent)
        val code = sent.single { it.startsWith("验证码为：") }.removePrefix("验证码为：")
        idleUntil("the countdown") { shows("(59秒后)") }

        type(1, code)
        click("立即登录")
        idleUntil("the start route") { intents.any { it is NavIntent.OffAllTo } }
        assertEquals(NavIntent.OffAllTo(Destinations.Login.GenderChooseScreenRoute), intents.last())
        assertEquals("13900000720", synchronized(server.store) { server.store.users.getValue(KVHolder.uid).phone })
        assertTrue(KVHolder.isLogin)
    }
}
