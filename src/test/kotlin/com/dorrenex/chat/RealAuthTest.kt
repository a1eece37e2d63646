package com.dorrenex.chat

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import com.baidu.idl.face.example.ExampleApplication
import com.baidu.idl.face.example.VerifySuccessActivity
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.feature.user.MineVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.di.DI
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.pages.mine.MyRealAuthScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.scope.UnboundKoinScope
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Real-name verification against the local server: the face flow starts from MyRealAuthScreen with
// the account's keys, and its result comes back through
// App.onRealAuthResult to MineVM.verifyFace, for the session that started it only; and the mobile
// three-factor check of MineVM.verifyMobileIdentity.
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RealAuthTest {
    /** [phone] signs in and taps MyRealAuthScreen's button; the intent of the face flow it starts. */
    private fun startFaceFlow(phone: String): Intent {
        runBlocking { AppServer.login(phone) }
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // In the account's Koin scope, as DorreNexApp hosts the pages.
        val scope = GlobalContext.get().getOrCreateScope(DI.accountScopeId(KVHolder.session.value), DI.accountScopeQualifier)
        page.setContent { UnboundKoinScope(scope) { MyRealAuthScreen() } }
        var flow: Intent? = null
        // A tap before the page holds the account's face keys starts nothing.
        AppServer.idleUntil("the face flow") {
            semantics(page.window.decorView).firstOrNull { it.text() == "开始认证" }?.let { it.config[SemanticsActions.OnClick].action!!.invoke() }
            flow = shadowOf(page).nextStartedActivity
            flow != null
        }
        // The server's keys, sent encrypted with the account's uid, reach the flow as they were.
        assertEquals(listOf("local-ak", "local-sk"), listOf(flow!!.getStringExtra("ak"), flow!!.getStringExtra("sk")))
        return flow!!
    }

    /** The face flow (its Baidu steps need the SDK licence) ends on VerifySuccessActivity with [token] and the session id it was given. */
    private fun facePassed(flow: Intent, token: String) {
        val result = Intent(RuntimeEnvironment.getApplication(), VerifySuccessActivity::class.java).putExtra("verify_token", token)
            .putExtra(ExampleApplication.EXTRA_AUTH_SESSION, flow.getStringExtra(ExampleApplication.EXTRA_AUTH_SESSION))
        Robolectric.buildActivity(VerifySuccessActivity::class.java, result).setup()
    }

    @Test
    fun faceResultOfAnOlderSessionIsIgnored() {
        val oldFlow = startFaceFlow("13800000051")
        val nowFlow = startFaceFlow("13800000052")
        AppServer.server.passFaceCheck("face-old")
        AppServer.server.passFaceCheck("face-now")

        facePassed(oldFlow, "face-old")
        facePassed(nowFlow, "face-now")
        AppServer.idleUntil("the verification") { KVHolder.myUserinfo.asStateFlow().value.isRealAuth }
        assertTrue(runBlocking { DorrenexHttp.apiResource.myInfo()!!.isRealAuth })
        assertTrue("face-old" in AppServer.server.store.passedFaceTokens)
    }

    @Test
    fun mobileThreeFactorCheckPassesOnlyAMatchingIdentity() {
        runBlocking { AppServer.login("13800000053") }
        val vm = MineVM()
        assertFalse(AppServer.onMain { vm.verifyMobileIdentity("13800000053", "林一", "110105194912310021") })
        assertTrue(AppServer.onMain { vm.verifyMobileIdentity("13800000053", "林一", "11010519491231002X") })
        assertTrue(runBlocking { DorrenexHttp.apiResource.myInfo()!!.isRealAuth })
    }
}
