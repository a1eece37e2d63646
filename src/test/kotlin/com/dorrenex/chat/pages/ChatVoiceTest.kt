package com.dorrenex.chat.pages

import android.Manifest
import android.app.Application
import com.dorrenex.chat.core.utils.getFileProviderUri
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.ChatScreen
import com.dorrenex.chat.shared.MsgConst
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import io.modifier.kmp.chat.pb.PbWkChannelType
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

// The chat page's voice message, recorded in its dialog, against the local server and its WuKong socket. A class of
// its own: java.io.File keeps the first temp folder it is asked for in its JVM, and this test sets it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ChatVoiceTest : ChatScreenTest() {
    @Test
    fun voiceMessageRecordedInItsDialogIsUploadedAndSent() {
        val her = herAndMe("13900000746", "13900000745")
        val mine = me.uid
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Android points an app's java.io.tmpdir, where the recorder makes its file, at the app's cache.
        System.setProperty("java.io.tmpdir", app.cacheDir.path)
        show { ChatScreen(Destinations.Msg.ChatSingleScreenRoute("dorrenex_$her", PbWkChannelType.PERSONAL.value)) }
        idleUntil("the chat") { shows("说点什么吧") }
        tapInputRowIcon { it.first() } // the mic
        click("开始录音")
        // Robolectric's recorder writes nothing: a short 3GP recording's bytes stand in for the microphone's, 3 s long to the player.
        val recorded = app.cacheDir.listFiles { f -> f.name.startsWith("RCD_") }!!.single()
        val bytes = byteArrayOf(0, 0, 0, 0x14) + "ftyp3gp4".toByteArray() + ByteArray(24)
        recorded.writeBytes(bytes)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, getFileProviderUri(app, recorded)), ShadowMediaPlayer.MediaInfo(3000, 0))
        click("停止录音")
        idleUntil("the recording's length") { shows("00:00/00:03") }
        click("使用")
        idleUntil("the voice message at the server") {
            asMe { DorrenexHttp.wukongApiResource.channelMsgSync(PbWkChannelMessageSyncReq(channelId = "dorrenex_$her", channelType = 1, limit = 10))!! }.isNotEmpty()
        }
        val got = receivedBy("13900000746", mine).single()
        assertEquals(MsgConst.MsgType.audio, got.msgType)
        assertTrue(got.content, "\"duration\":3000" in got.content)
        val url = Regex("\"url\":\"([^\"]+)\"").find(got.content)!!.groupValues[1]
        assertTrue(url, url.startsWith("${server.baseUrl}/files/"))
        assertTrue(URL(url).readBytes().contentEquals(bytes)) // the recording, uploaded
    }
}
