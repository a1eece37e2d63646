package com.dorrenex.chat

import android.content.Intent
import android.os.Looper
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.helper.LoginHelper
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.nav.Destinations
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The start path from the manifest's launcher, against the local server: AtySplash resolves the
// start route (SplashVM, LoginHelper), its page asks for the privacy consent on first run, then
// AtyMain shows DorreNexApp's nav host on that route. The second start runs in the same process,
// as when a user leaves the app and comes back; the member's chat then connects (消息 shows 在线).
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    @Test
    fun newUserGetsThePhoneNumberScreenThenAMemberTheMainTabs() {
        System.setProperty("dorrenex.host", AppServer.server.baseUrl)
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        KVHolder.privacyAgree = false
        var screen = launchToFirstScreen()
        assertTrue(KVHolder.privacyAgree)
        assertEquals(AtyMain::class.java, screen.javaClass)
        assertTrue(screenText(screen).containsAll(listOf("欢迎你加入", "请输入手机号")))

        launched.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signUpMember("13900000002")
        screen = launchToFirstScreen()
        assertEquals(AtyMain::class.java, screen.javaClass)
        assertTrue(screenText(screen).containsAll(listOf("首页", "广场", "消息", "我的")))
        // The member's chat connects to WuKong as the tabs open: 消息 shows 在线.
        tap(screen) { it == "消息" }
        AppServer.idleUntil("在线 on 消息") { "在线" in screenText(screen) }

        // The launcher brings the running task to the front: the new splash closes and leaves the
        // nav host's start route alone.
        val routes = mutableListOf<Destinations>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { LoginHelper.startRoute.collect { routes += it } }
        val front = screen.packageManager.getLaunchIntentForPackage(screen.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        assertTrue(Robolectric.buildActivity(AtySplash::class.java, front).create().get().isFinishing)
        watch.cancel()
        assertFalse(Destinations.SplashScreenRoute in routes)
    }
}
