package com.dorrenex.chat.pages

import android.app.Application
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.pages.mine.MySettingScreen
import io.modifier.core.platform.WebActivity
import io.modifier.kmp.chat.pb.PbGender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// What the app does around its pages, against the local server: the version check of the root
// screen, and the agreements opened in the web page.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class RootScreenTest : ScreenTest() {
    @Test
    fun tooOldVersionGetsTheForcedUpdate() {
        signUp("13900000510", PbGender.male)
        val config = server.config
        server.config = config.copy(minAppVersion = AppConfig.appVersionCode + 1)
        try {
            show { RootScreen({ true }) }
            idleUntil("the forced update") { shows("版本更新") }
            assertTrue(shows("当前版本过低，请升级至最新版本"))
            assertTrue(shows("去应用市场升级"))
        } finally {
            server.config = config
        }
    }

    @Test
    fun agreementAndPrivacyOpenInTheWebPage() {
        signUp("13900000511", PbGender.female)
        show { MySettingScreen() }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        click("用户使用协议")
        val user = app.nextStartedActivity
        assertEquals(WebActivity::class.java.name, user.component!!.className)
        assertEquals(server.baseUrl + "/ag/user.html", user.getStringExtra("url"))
        click("用户隐私政策")
        val privacy = app.nextStartedActivity
        assertEquals(WebActivity::class.java.name, privacy.component!!.className)
        assertEquals(server.baseUrl + "/ag/privacy.html", privacy.getStringExtra("url"))
    }
}
