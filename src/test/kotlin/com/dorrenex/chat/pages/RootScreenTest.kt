package com.dorrenex.chat.pages

import android.Manifest
import android.app.Application
import android.os.Looper
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.helper.InitHelper
import com.dorrenex.chat.pages.mine.MySettingScreen
import io.modifier.core.platform.WebActivity
import io.modifier.kmp.chat.pb.PbGender
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

// What the app does around its pages, against the local server: the version check of the root
// screen, the upload of the device's location, and the agreements opened in the web page.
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
    fun nearbyUploadsTheDevicesLocationOnce() {
        signUp("13900000700", PbGender.male)
        buyPaid(buyVipMonth = 1)
        InitHelper.afterPrivacy() // the splash screen's step; the AMap client refuses to start without it
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val device = shadowOf(app.getSystemService(LocationManager::class.java))
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        show { RootScreen({ true }) }
        // AMap passes a GPS fix on once the app's interval (100 s) has gone by since boot; the clock
        // moves before the start, so its next round, due an interval after the start, stays away.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100))
        click("附近") // location starts from the nearby list, open to Diamond VIP
        // AMap asks for GPS updates from a thread of its own, a little after the start. A fix with
        // satellites in its extras and an altitude is one it takes as real (others it flags as mocked).
        idleUntil("AMap listening to the GPS") { device.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        device.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304; longitude = 121.4737; altitude = 12.0; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            extras = Bundle().apply { putInt("satellites", 8) }
        })
        val uid = KVHolder.uid
        idleUntil("my location on the server") { synchronized(server.store) { server.store.user(uid).profile.location } != null }
        val location = synchronized(server.store) { server.store.user(uid).profile.location!! }
        assertEquals(31.2304, location.latitude, 0.01) // as GCJ-02, a few hundred metres off the fix
        assertEquals(121.4737, location.longitude, 0.01)
        idleUntil("location to stop") { device.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() }
        // It stays stopped while the home page shows a later change of his profile (candy bought).
        buyPaid(chargeCandy = 30f)
        repeat(100) { idle(); Thread.sleep(10) }
        assertTrue(device.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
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

    @Test
    fun tabsKeepTheGroundForPaidMembersAndBackTwiceLeaves() {
        signUp("13900000512", PbGender.male) // the entry fee not paid
        lateinit var activity: ComponentActivity
        var left = false
        show {
            activity = LocalContext.current as ComponentActivity
            // Under the page's handlers, the back press that leaves the app (the activity's own).
            remember { activity.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) { override fun handleOnBackPressed() { left = true } }) }
            RootScreen({ true })
        }
        click("我的")
        idleUntil("my page") { shows("上传真人相册啦") }
        click("广场")
        idleUntil("the fee dialog") { shows("开通认证会员后即可使用广场") }
        assertTrue(shows("上传真人相册啦")) // still my page

        // Back on a tab returns to the home tab; there one back warns, a second one at once leaves.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("the home tab") { !shows("上传真人相册啦") }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("再次返回退出程序", nextTip("the warning"))
        assertFalse(left)
        // The warning's toast took longer than 800 ms of the real clock that the page reads, so a back warns again;
        // the page then takes it in single steps of the main looper, and the next back leaves.
        activity.onBackPressedDispatcher.onBackPressed()
        val warned = System.currentTimeMillis()
        while (System.currentTimeMillis() - warned < 300) {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        assertFalse(left)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(left)
    }
}
