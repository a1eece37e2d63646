package com.dorrenex.chat

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.localserver.AppServer
import com.dorrenex.chat.data.api.DorrenexHttp
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUpdateUserInfoReq
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Starts the app the way its users do (README "Start the app"), against the local server of
 * stubs/server: Robolectric launches the launcher activity that the manifest names and runs it to
 * its first real screen, agreeing to the privacy summary when it asks; the text on that screen is
 * printed and a PNG of it written (-Dstart.png, target/start.png). -Dstart.user=member first signs
 * up a member (a woman, profile filled) through the app's API, so the app starts logged in.
 * Not a test of its own: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        System.setProperty("dorrenex.host", AppServer.server.baseUrl)
        if (System.getProperty("start.user") == "member") signUpMember("13900000001")
        val activity = launchToFirstScreen()
        println("== ${activity.javaClass.simpleName}\n" + screenText(activity).joinToString("\n"))
        val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== PNG: $png")
    }
}

/** Signs [phone] up through the app's API as a woman with her profile filled, and keeps her logged in. */
fun signUpMember(phone: String) = runBlocking {
    withContext(AppServer.login(phone)) {
        DorrenexHttp.apiResource.dorrenexApi.regInfo(PbUpdateUserInfoReq(gender = PbGender.female, nickname = "Lin", height = 165, birthMs = 631152000000L).encode())
        UserCache.refreshSelfByNet()
    }
    KVHolder.privacyAgree = true
}

/** The device is online: its default network has validated internet. */
fun deviceOnline() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * Launches the manifest's launcher activity on an online device and follows the activities it starts,
 * agreeing to the privacy summary, until an activity past the splash shows the same text for a second.
 */
fun launchToFirstScreen(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // A user's device is online, which the app waits for before it connects the chat; Robolectric's
    // default network has no validated internet.
    deviceOnline()
    // A device creates the manifest's content providers before the app's code runs (the utilcode
    // provider gives Utils its Application); Robolectric creates none.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
        Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
    }
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    fun start(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).also { launched += it }.setup().get()
    var activity = start(launch)
    var last = emptyList<String>()
    var stable = 0
    repeat(1200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            semantics(dialog.window!!.decorView).firstOrNull { it.text() == "同意" && it.config.getOrNull(SemanticsActions.OnClick) != null }
                ?.let { it.config[SemanticsActions.OnClick].action!!.invoke() }
        }
        shadowOf(activity).nextStartedActivity?.let { activity = start(it) }
        val text = screenText(activity)
        stable = if (text == last && text.isNotEmpty()) stable + 1 else 0
        last = text
        if (activity.javaClass.name != launch.component!!.className && stable >= 20) return activity
    }
    throw AssertionError("no screen after the splash; last text: $last")
}

/** The activities that [launchToFirstScreen] started, for a test to close. */
val launched = mutableListOf<org.robolectric.android.controller.ActivityController<out Activity>>()

/** Taps the first clickable node on [screen] whose text matches [text], once there is one. */
fun tap(screen: Activity, text: (String) -> Boolean) {
    fun target() = semantics(screen.window.decorView).firstOrNull { n -> n.text()?.let(text) == true && SemanticsActions.OnClick in n.config }
    AppServer.idleUntil("a tap target") { target() != null }
    target()!!.config[SemanticsActions.OnClick].action!!.invoke()
}

fun screenText(activity: Activity): List<String> = semantics(activity.window.decorView).mapNotNull { it.text() }

/**
 * A device lays out what Compose marks for remeasuring at its next frame. Here the mark can wait for a draw that
 * never comes (seen under load: 在线客服's row held by the list's state but never measured), so each read lays out
 * what is pending first.
 */
fun semantics(view: View): List<SemanticsNode> = composeRoots(view).flatMap {
    it.measureAndLayoutForTest()
    it.semanticsOwner.getAllSemanticsNodes(true)
}

fun composeRoots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

fun SemanticsNode.text(): String? =
    (config.getOrNull(SemanticsProperties.Text) ?: config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it) })
        ?.joinToString("") { it.text }?.takeIf { it.isNotBlank() }
