package com.dorrenex.chat.data

import com.dorrenex.chat.App
import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.localserver.AppServer
import io.modifier.kmp.chat.pb.PbHeartType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A heart sent through the app's API layer (ApiResourceKtrofit over PbApiTransport) reaches the
// local server and shows in the receiver's "hearted me" list.
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HeartApiTest {
    @Test
    fun heartShowsInTheReceiversList() = runBlocking {
        val b = AppServer.login("13800000041")
        val a = AppServer.login("13800000042")
        assertEquals(200, DorrenexHttp.apiResource.heart(b.uid))

        AppServer.login("13800000041")
        val (total, users) = DorrenexHttp.apiResource.getHeartList(PbHeartType.heartHeartMe.value, 1, 10)
        assertEquals(listOf(1, listOf(a.uid)), listOf(total, users.map { it.uid }))
    }
}
