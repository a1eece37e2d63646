package com.dorrenex.chat.pages

import android.app.Application
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.api.ktor.PbApiTransport
import com.dorrenex.chat.data.api.ktrofit.dorrenex.DorrenexApiKtor
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.pages.mine.MySettingScreen
import io.ktor.client.HttpClient
import io.modifier.core.net.platform.commonHttpClient
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbNetRespCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The mine settings pages as the user sees them, against the local server: what a page does ends
// in the server's state (a session it no longer knows, what it stored) or in the page's own words.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class SettingScreensTest : ScreenTest() {
    /** What the server answers to [session]'s token now. */
    private fun myInfoCode(session: AccountSession) = runBlocking {
        DorrenexApiKtor(PbApiTransport(HttpClient(commonHttpClient), AppConfig.API_URL, { session })).myInfo().code
    }

    @Test
    fun logoutEndsTheSession() {
        val session = signUp("13900000100", PbGender.male)
        show { MySettingScreen() }
        click("退出登录")
        idleUntil("the confirm dialog") { shows("确定退出登录？") }
        click("确定")
        idleUntil("the session's end") { KVHolder.session.value == null }
        assertEquals(PbNetRespCode.NOT_AUTH.value, myInfoCode(session))
    }
}
