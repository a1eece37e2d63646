/*
 * Drives the album page, the home page's video strip and the full-screen viewer as composables
 * against the local server, then checks what the server kept through the same API the app calls.
 * Each test signs up its own phone number first, because show opens the page in that session's
 * Koin scope and asMe needs the session. A test then taps through semantics (click, clickLast,
 * pick) and waits with idleUntil. It reads the account's album back with myAlbum.
 */
package com.dorrenex.chat.pages

import android.app.Application
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.basic.compose.mediaPreview.MediaItem
import com.dorrenex.chat.basic.compose.mediaPreview.MediaPagerParams
import com.dorrenex.chat.basic.compose.mediaPreview.MediaPagerScreen
import com.dorrenex.chat.basic.compose.mediaPreview.buildMediaPagerParams
import com.dorrenex.chat.comm.LocalCanViewOriginalFaces
import com.dorrenex.chat.comm.rememberCanViewOriginalFaces
import com.dorrenex.chat.data.feature.file.ImageFaces
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.home.HomePage
import com.dorrenex.chat.pages.mine.MyAlbumScreen
import io.modifier.core.ui.images.face.FaceCropMetadata
import io.modifier.core.ui.nav.core.NavIntent
import io.modifier.core.ui.nav.core.NavigationEffect
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbAlbumItemResp
import io.modifier.kmp.chat.pb.PbAlbumListResp
import io.modifier.kmp.chat.pb.PbGender
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.koinInject
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Photos and videos as the user sees them, against the local server: my album, the home page's
// video strip and the full-screen viewer.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class MediaScreensTest : ScreenTest() {

    /**
     * Decodes only page 1 with 20 rows, so single() and size checks below assume the account has
     * fewer than 20 items; the !! throws if the reply carries no body.
     */
    private fun myAlbum(): List<PbAlbumItemResp> = asMe { PbAlbumListResp.ADAPTER.decode(api.albumMyList(1, 20).dataBytes!!).items }

    @Test
    fun myAlbumAddsAndDeletesAPhoto() {
        signUp("13900000500", PbGender.female)
        val activity = showWithPicker { MyAlbumScreen() }
        idleUntil("my album") { shows("我的相册") }
        assertFalse(shows("photo"))
        click("立即上传")
        // A 40×40 RGB PNG is written to a temp file. pick waits until the tap has started the
        // picker, so the click must come first.
        pick(activity, File.createTempFile("album", ".png").apply { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", this) })
        idleUntil("the photo in my album") { shows("photo") } // ImgData's description
        // single() fails on zero or on several entries, so this checks that one upload made
        // exactly one album item.
        val kept = myAlbum().single()
        assertFalse(kept.isVideo)
        assertTrue(kept.url.startsWith(server.baseUrl + "/files/"))

        click("删除")
        idleUntil("the confirm dialog") { shows("确定删除该媒体吗？") }
        // The page's button and the dialog's button both read 删除; the last matching node is the
        // dialog's.
        clickLast("删除")
        idleUntil("the photo gone") { !shows("photo") }
        assertEquals(0, myAlbum().size)
    }

    @Test
    fun showcaseVideoUploadedFromTheHomePage() {
        signUp("13900000501", PbGender.female)
        val activity = showWithPicker { HomePage(koinInject()) {} }
        click("上传作品")
        // The bytes are 2048 values counting up and wrapping through toByte (0..127, then
        // -128..-1), repeated.
        pick(activity, File.createTempFile("showcase", ".mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) })
        // nextTip takes the queued tip and also waits until its toast has been seen on screen.
        assertEquals("上传成功，等待审核", nextTip("the upload"))
        val kept = myAlbum().single()
        assertTrue(kept.isVideo)
        assertTrue(kept.url.startsWith(server.baseUrl + "/files/"))
    }

    @Test
    fun homeVideoStripListsVideosAndOpensThePreview() {
        signUp("13900000502", PbGender.female)
        val video = server.baseUrl + "/files/strip.mp4"
        // The video is added straight through the API for the first account, without the page.
        asMe { api.albumAdd(PbAddAlbumReq(KVHolder.uid, url = video, isVideo = true).encode()) }
        // Read before the next signUp, which closes this session and changes KVHolder.uid.
        val woman = KVHolder.uid
        signUp("13900000503", PbGender.male)
        val intents = mutableListOf<NavIntent>()
        show {
            // Navigation intents are collected here instead of being carried out, so the route can
            // be inspected.
            NavigationEffect { intents += it }
            HomePage(koinInject()) {}
        }
        // The strip's first tile after the upload tile: the newest video.
        idleUntil("the video in the strip") { nodes().any { n -> n.clickable() && "photo" in n.texts() } }
        nodes().first { n -> n.clickable() && "photo" in n.texts() }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil("the preview route") { intents.any { it is NavIntent.To } }
        val route = (intents.last { it is NavIntent.To } as NavIntent.To).route as Destinations.MediaPreviewScreenRoute
        val params = MediaPagerParams.parse(route.params)
        // Subtracting maps the absolute initial position to an index into items. For example,
        // startPosition 3 and initialPosition 5 pick items[2].
        assertEquals(MediaItem(video, true, woman), params.items[params.initialPosition - params.startPosition])
    }

    @Test
    fun facePhotosStayMaskedUntilDiamondVip() {
        signUp("13900000504", PbGender.male)
        // An album photo on the media host, full screen, hosted as DorreNexApp hosts the pages.
        FaceCropMetadata.provider = ImageFaces.provider
        val photo = "https://media-store.example/album/face.jpg"
        // One item at position 0, serialized to JSON the way the viewer's route carries it.
        val route = Destinations.MediaPreviewScreenRoute(buildMediaPagerParams(listOf(MediaItem(photo, ownerGender = PbGender.female)), 0).toJson())
        show {
            // Both are collected as state, so the refresh after buyPaid recomputes the provided
            // value and the shown viewer changes without a new show.
            val session = KVHolder.session.collectAsStateWithLifecycle().value
            val profile = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle().value
            CompositionLocalProvider(LocalCanViewOriginalFaces provides rememberCanViewOriginalFaces(session, profile)) { MediaPagerScreen(route) }
        }
        // Without Diamond VIP the photo is masked: no blurred original behind it.
        idleUntil("the viewer") { shows("view image") }
        // Absence can't be waited for, so the test gives any late load 20 looper steps before
        // checking.
        repeat(20) { idle() }
        assertFalse(shows("Background"))

        // Marks a one-month VIP order paid and refreshes the user, which updates myUserinfo and so
        // the profile state above.
        buyPaid(buyVipMonth = 1)
        idleUntil("the original photo") { shows("Background") }
    }
}
