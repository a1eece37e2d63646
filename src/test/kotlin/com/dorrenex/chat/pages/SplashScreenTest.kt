/*
 * Runs the real SplashScreen in a bare ComponentActivity under App, after forcing the state of a
 * new user: no session, privacy not agreed, and a start route resolved to phone input. It then
 * steps the main looper until the privacy dialog shows, finds the agree button among the semantics
 * of the dialog's window, and invokes its click action. The test passes only if dealJump is
 * called, the consent is stored in KVHolder and doCloseApp is not called.
 */
package com.dorrenex.chat.pages

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.dorrenex.chat.App
import com.dorrenex.chat.semantics
import com.dorrenex.chat.text
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.helper.LoginHelper
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.nav.Destinations
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// The splash page AtySplash shows, for a new user: once the start route is resolved (phone input,
// no session) and the logo animation has played, the privacy dialog asks; agreeing stores the
// consent and hands over to the jump.
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SplashScreenTest {
    /**
     * A getter, so each use reads AppServer.server anew.
     */
    private val server get() = AppServer.server

    @After
    fun stop() {
        // Clearing the host keeps later tests in the same JVM from pointing at this server.
        System.clearProperty("dorrenex.host")
    }

    /**
     * Each round advances the main looper by 50 ms and then sleeps 10 ms of real time. The sleep
     * gives work off the main looper time to finish. After 400 rounds, which is 20 s of looper
     * time and at least 4 s of real time, it fails, naming what it was waiting for.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun newUserAgreesToPrivacyAndJumps() {
        System.setProperty("dorrenex.host", server.baseUrl)
        // Closes any session left behind by earlier tests, so the page sees a signed-out user.
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        KVHolder.privacyAgree = false
        // Resolving the route before composing, and asserting it, makes the test fail early if the
        // new-user preconditions do not hold.
        runBlocking { LoginHelper.initRouteSuspend() }
        assertEquals(Destinations.Login.PhoneInputScreenRoute, LoginHelper.startRoute.value)

        var jumped = false
        var closed = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            SplashScreen(appName = "DorreNex", doCloseApp = { closed = true }, dealJump = { jumped = true })
        }

        idleUntil("the privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val nodes = semantics(dialog.window!!.decorView)
        assertTrue(nodes.any { it.text() == "用户协议及隐私政策概要" })
        // Both the text and an OnClick action are required, because the node showing the text need
        // not be the one that takes the click.
        val agree = nodes.firstOrNull { it.text() == "同意" && it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertNotNull(agree)
        agree!!.config[SemanticsActions.OnClick].action!!.invoke()

        idleUntil("the jump") { jumped }
        assertTrue(KVHolder.privacyAgree)
        assertFalse(closed)
    }
}
