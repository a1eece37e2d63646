package com.dorrenex.chat.pages

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.pages.login.HelpScreen
import io.modifier.kmp.chat.pb.PbHelpReq
import io.modifier.kmp.chat.pb.PbHelpType
import org.junit.Assert.assertEquals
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
    /** Types [text] into the [index]th text field on screen. */
    private fun type(index: Int, text: String) {
        idleUntil("text field $index") { nodes().count { SemanticsActions.SetText in it.config } > index }
        nodes().filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    @Test
    fun helpIsSentBeforeSigningIn() {
        // From the phone input page: no session yet.
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        var left = false
        show { HelpScreen(onBack = { left = true }) }
        click("支付后仍然提示支付")
        type(0, "13900000110")
        type(1, "付了还要付")
        type(2, "wx-110")
        click("提交")
        idleUntil("the page's toast") { "提交成功" in seen }
        assertTrue(left)
        val tip = server.tips().last()
        assertEquals("help", tip.kind)
        assertEquals(PbHelpReq(PbHelpType.pay, "13900000110", "付了还要付", contactWay = "wx-110"), tip.message)
    }
}
