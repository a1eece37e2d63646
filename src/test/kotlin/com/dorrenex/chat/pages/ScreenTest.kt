package com.dorrenex.chat.pages

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dorrenex.chat.AppConfig
import com.dorrenex.chat.data.api.ktor.PbApiTransport
import com.dorrenex.chat.di.DI
import com.dorrenex.chat.data.api.ktrofit.dorrenex.DorrenexApiKtor
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.composeRoots
import io.ktor.client.HttpClient
import io.modifier.core.comm.context.AppContext
import io.modifier.core.net.platform.commonHttpClient
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbOrderCreateReq
import io.modifier.kmp.chat.pb.PbOrderCreateResp
import io.modifier.kmp.chat.pb.PbPayType
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.compose.scope.UnboundKoinScope
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import io.modifier.core.ui.utils.file.FileKit
import io.modifier.core.ui.utils.file.init
import java.io.File

/**
 * Pages as the user sees them, against the local server (AppServer): a page shown in an activity of
 * its own, its texts read from every window (the page, its dialogs and its toasts), taps made through
 * the semantics that the page gives, and the page's tips caught as the toasts on screen.
 */
abstract class ScreenTest {
    protected val server get() = AppServer.server
    protected val api by lazy { DorrenexApiKtor(PbApiTransport(HttpClient(commonHttpClient), AppConfig.API_URL, { KVHolder.session.value }, { KVHolder.closeSession(it) })) }
    protected val tips = LinkedBlockingQueue<String>()
    private val tipping = MainScope().launch(Dispatchers.Unconfined) { TipNotifier.tipEffect.collect { tips += it } }

    /**
     * Every text on screen after each change of the UI's state. Robolectric runs the frames that a
     * toast asks for at once, all inside one step of the main looper, so a toast comes and goes
     * between two of the test's own looks at the screen.
     */
    protected val seen = mutableSetOf<String>()
    private val main = Handler(Looper.getMainLooper())
    private val watching = Snapshot.registerApplyObserver { _, _ ->
        main.postAtFrontOfQueue { nodes().flatMapTo(seen) { it.texts() } }
    }

    @Before
    fun host() {
        // The app's start (App.reg) once the host is set: DorrenexHttp keeps the first host it sees.
        System.setProperty("dorrenex.host", server.baseUrl)
        server.onPaymentOpened = {}
        AppContext.init(RuntimeEnvironment.getApplication())
        DI.inject { androidContext(RuntimeEnvironment.getApplication()) }
    }

    @After
    fun stop() {
        // The screen is no longer read once the test is over: in one run the reads posted ahead of
        // the frames below never ran out while the page was torn down, and the step never ended.
        watching.dispose()
        // The page leaves and its effects end (the VIP page scrolls its list for as long as it is
        // shown); no frame may be left pending, or the main thread's frame clock, kept across the
        // tests of a sandbox, waits for it in every later test.
        activity?.setContent {}
        repeat(10) { idle(); Thread.sleep(20) }
        tipping.cancel()
        DI.stop()
    }

    /** Runs [block] in the signed-in account's session, as the app's own calls run. */
    protected fun <T> asMe(block: suspend () -> T) = runBlocking { withContext(KVHolder.session.value!!) { block() } }

    /**
     * An order bought outside the page ([buyVipMonth] months of Diamond VIP, [chargeCandy] candies,
     * or else the entry fee) that the billing stand-in is told is paid; the user is then refreshed.
     */
    protected fun buyPaid(buyVipMonth: Int = 0, chargeCandy: Float = 0f) = asMe {
        val order = PbOrderCreateResp.ADAPTER.decode(
            api.orderCreate(PbOrderCreateReq(KVHolder.uid, PbPayType.payTypeAlipay, buyVipMonth = buyVipMonth, chargeCandy = chargeCandy).encode()).dataBytes!!
        )
        assertTrue(server.markOrderPaid(order.payNo))
        UserCache.refreshSelfByNet()
    }

    protected fun signUp(phone: String, gender: PbGender) = runBlocking {
        KVHolder.session.value?.let { KVHolder.closeSession(it) }
        val session = AppServer.login(phone)
        withContext(session) {
            api.regInfo(PbUpdateUserInfoReq(gender = gender, nickname = "p$phone", height = 170, birthMs = 631152000000L).encode())
            UserCache.refreshSelfByNet()
        }
        session
    }

    private var activity: ComponentActivity? = null

    protected fun show(content: @Composable () -> Unit) {
        // In the account's Koin scope, as DorreNexApp hosts the pages.
        val scope = GlobalContext.get().getOrCreateScope(DI.accountScopeId(KVHolder.session.value), DI.accountScopeQualifier)
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent { UnboundKoinScope(scope) { content() } } }
        repeat(20) { idle() } // a second for the page to settle
        // Alipay's SDK refuses ("重复请求") a pay call within its first seconds of device time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    /**
     * Endless animations end at once, as in Compose's own test rule: the frames that they ask for (a popup polls
     * its place on every frame, a spinner turns) run inside one step of the main looper that would never end. It
     * holds for the first page of a sandbox only (a later page was left half-composed), so a class that calls it
     * shows one page.
     */
    @OptIn(InternalComposeUiApi::class)
    protected fun endEndlessAnimations() {
        val policy = object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no endless animations")
        }
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(policy) }
    }

    protected fun idleUntil(what: String, done: () -> Boolean) {
        repeat(600) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what; tips $tips; on screen: " + nodes().map { it.texts() }.filter { it.isNotEmpty() })
    }

    /**
     * A step of the main looper, with the state written outside composition applied and every root
     * measured and laid out (as Compose's test rule does): the sandbox draws no frame, so a root's
     * pending layout (a lazy list's new rows, a popup's anchor) would otherwise never run.
     */
    protected fun idle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        roots().forEach { it.measureAndLayoutForTest() }
    }

    /** Every Compose root on screen: the page, its dialogs and its toast popups. */
    protected fun roots(): List<RootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return ReflectionHelpers.getField<List<View>>(global, "mViews").toList().flatMap(::composeRoots)
    }

    /** Every node on screen. */
    protected fun nodes(): List<SemanticsNode> = roots().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    protected fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    protected fun SemanticsNode.clickable() =
        config.getOrNull(SemanticsActions.OnClick) != null && !config.contains(SemanticsProperties.Disabled)

    protected fun shows(text: String) = nodes().any { n -> n.texts().any { it.contains(text) } }

    protected fun click(text: String) {
        idleUntil("\"$text\"") { shows(text) }
        val node = nodes().first { n -> n.clickable() && n.texts().any { it == text } }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the [index]th text field on screen. */
    protected fun type(index: Int, text: String) {
        idleUntil("text field $index") { nodes().count { SemanticsActions.SetText in it.config } > index }
        nodes().filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** Shows [page] with the file kit's picker working from its activity, as AtyMain starts it. */
    protected fun showWithPicker(page: @Composable () -> Unit): ComponentActivity {
        lateinit var activity: ComponentActivity
        show {
            activity = LocalContext.current as ComponentActivity
            remember { FileKit.init(activity) }
            page()
        }
        return activity
    }

    /** Answers the system's picker that [activity] opened with [file]. */
    protected fun pick(activity: ComponentActivity, file: File) {
        idleUntil("the picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Taps the last clickable node whose text is [text]: the open dialog's, over the page's own. */
    protected fun clickLast(text: String) {
        idleUntil("\"$text\"") { shows(text) }
        nodes().last { n -> n.clickable() && n.texts().any { it == text } }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Waits for the page's next tip and for its toast on screen. */
    protected fun nextTip(what: String): String {
        var tip: String? = null
        idleUntil(what) { tip = tips.poll(); tip != null }
        idleUntil("the toast \"$tip\"") { tip!! in seen }
        seen.clear()
        return tip!!
    }

    protected val me get() = KVHolder.myUserinfo.asStateFlow().value
}
