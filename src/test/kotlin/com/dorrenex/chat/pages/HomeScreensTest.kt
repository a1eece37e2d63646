/*
 * Drives the home pages and user profiles against the local server. The recommended list holds the
 * users signed up in the test, so the nicknames "p" plus phone are looked for on the cards. Each
 * test signs up the other users first and the viewer last, then pays with `buyPaid` where a gate
 * needs it. Server state is read back either with `asMe` or with `runBlocking` in the session's
 * coroutine context, and the paging and pager state of HomePageConfig is captured from inside the
 * composition so it can be checked directly.
 */
package com.dorrenex.chat.pages

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.home.HomeConfigScreen
import com.dorrenex.chat.pages.home.HomePage
import com.dorrenex.chat.pages.home.HomePageConfig
import com.dorrenex.chat.pages.user.UserAlbumScreen
import com.dorrenex.chat.pages.user.UserInfoScreen
import com.dorrenex.chat.pages.user.UserTaskScreen
import io.modifier.kmp.chat.pb.PbAddAlbumReq
import io.modifier.kmp.chat.pb.PbBodyType
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbHeartStatusReq
import io.modifier.kmp.chat.pb.PbHeartStatusResp
import io.modifier.kmp.chat.pb.PbRealAuthVerifyReq
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskType
import io.modifier.kmp.chat.pb.PbTimeLineType
import io.modifier.kmp.chat.pb.PbTimelineAddReq
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.koinInject
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The home pages as the user sees them, against the local server: the users on the list are the
// ones signed up there, and what the page does reaches the server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class HomeScreensTest : ScreenTest() {
    /** Scrolls every list on screen to its last row until [done]. */
    private fun scrollUntil(what: String, done: () -> Boolean) = idleUntil(what) {
        // All nodes are walked on each poll, so any list on screen is pushed to its end until
        // `done` holds.
        nodes().forEach { n ->
            val rows = n.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount ?: 0
            // Only lists with more than one row are scrolled, to index rows - 1; for example 12
            // rows go to index 11, which makes the list load its next page.
            if (rows > 1) n.config.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(rows - 1)
        }
        // The condition is checked after each round of scrolls, and idleUntil repeats the block
        // until it holds.
        done()
    }

    @Test
    fun recommendedUsersAreListedAndPaged() {
        // Twelve women, numbered 201 to 212, are signed up before the man so that he is the
        // viewer.
        val women = (201..212).map { "13900000$it" }
        women.forEach { signUp(it, PbGender.female) }
        signUp("13900000200", PbGender.male)
        buyPaid() // the entry fee: cards are open
        lateinit var config: HomePageConfig
        show { HomePage(koinInject<HomePageConfig>().also { config = it }, requestLocation = {}) }

        // 活跃: the first page, then the next one as the list scrolls.
        idleUntil("the newest woman") { shows("p${women.last()}") }
        // The first woman signed up appears only once the list has loaded more, which shows that
        // paging works.
        scrollUntil("the second page") { shows("p${women.first()}") }

        // 最新 is for Diamond VIP only.
        click("最新")
        idleUntil("the VIP dialog") { shows("最新列表仅限钻石会员查看噢") }
        // The dialog keeps the pager on the first page.
        assertEquals(0, config.pagerState.currentPage)

        buyPaid(buyVipMonth = 1)
        // The same config is shown again, so its pager and paging state carry over.
        show { HomePage(config, requestLocation = {}) }
        click("最新")
        // The newest list is the pager's page at index 2.
        idleUntil("the newest list") { config.pagerState.currentPage == 2 && shows("p${women.last()}") }
    }

    /** Whether the server keeps my heart for [uid]. */
    private fun hearted(uid: String) = runBlocking {
        // The session is non-null once a user is signed up; using it as the coroutine context
        // makes the API call as the current user.
        withContext(KVHolder.session.value!!) {
            // A uid missing from the server's map reads as false, the same as an explicit false.
            PbHeartStatusResp.ADAPTER.decode(api.heartStatus(PbHeartStatusReq(listOf(uid)).encode()).dataBytes!!).map[uid] == true
        }
    }

    /** Taps the heart on the card of [nickname]. */
    private fun clickHeart(nickname: String) {
        idleUntil(nickname) { shows(nickname) }
        val all = nodes()
        // The heart is taken as the first clickable node labelled "heart" after the node carrying
        // the nickname; the wait above ensures indexOfFirst is not -1.
        val heart = all.drop(all.indexOfFirst { nickname in it.texts() }).first { "heart" in it.texts() && it.clickable() }
        heart.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun heartAndUnheartFromTheCard() {
        signUp("13900000213", PbGender.female)
        // Her uid is read before the next signUp makes the man current.
        val her = me.uid
        signUp("13900000214", PbGender.male)
        buyPaid()
        show { HomePage(koinInject(), requestLocation = {}) }

        clickHeart("p13900000213")
        idleUntil("the heart on the server") { hearted(her) }
        // The second tap on the same card takes the heart back.
        clickHeart("p13900000213")
        idleUntil("the heart taken back on the server") { !hearted(her) }
    }

    @Test
    fun aHeartRefusedByTheServerIsTakenOffTheCard() {
        (216..218).forEach { signUp("13900000$it", PbGender.female) }
        signUp("13900000219", PbGender.male)
        // With the entry fee paid the limit is two hearts a day, so the third tap is refused.
        buyPaid() // two hearts a day
        lateinit var config: HomePageConfig
        show { HomePage(koinInject<HomePageConfig>().also { config = it }, requestLocation = {}) }

        (216..218).forEach { clickHeart("p13900000$it") }
        assertEquals("今日心动次数已用完", nextTip("the third heart refused"))
        // The refused heart is rolled back on its card, so exactly two items of page 0 stay marked
        // as hearted.
        idleUntil("two hearts on the cards") { config.getPaging(0).state.items.count { it.isHearted } == 2 }
    }

    /** My profile as the server keeps it. */
    private fun myInfoOnServer() = runBlocking {
        // Same pattern as `hearted`: the call is made in the current session's context and the
        // decoded profile is returned.
        withContext(KVHolder.session.value!!) { PbUserInfoResp.ADAPTER.decode(api.myInfo().dataBytes!!) }
    }

    @Test
    fun matchPreferencesAreKeptOnTheServer() {
        signUp("13900000215", PbGender.male)
        show { HomeConfigScreen() }

        // Without VIP the page only offers the upgrade.
        click("较胖")
        click("确认")
        idleUntil("the VIP dialog") { shows("开通钻石会员可以设置更多的配对信号") }
        // The stored body type is still bodyThin, so nothing was saved before the upgrade.
        assertEquals(PbBodyType.bodyThin, myInfoOnServer().bodyType)

        buyPaid(buyVipMonth = 1)
        show { HomeConfigScreen() }
        click("较胖")
        // Tapping the wanted body opens a wheel, from which an option is picked and confirmed.
        click("穿衣显瘦") // the wanted body, in its wheel
        click("性感撩人")
        click("确定")
        // The wheel has closed once its confirm button has gone and the chosen body is shown.
        idleUntil("the wanted body") { shows("性感撩人") && !shows("确定") }
        click("确认")
        assertEquals("保存成功", nextTip("the save"))
        val kept = myInfoOnServer()
        assertEquals(PbBodyType.bodyFat, kept.bodyType)
        assertEquals(PbBodyType.bodyNormal, kept.wantBodyType)
        // The age and height ranges are left alone, so the server keeps 18 to 60 and 140 to 200.
        assertEquals(listOf(18, 60, 140, 200), listOf(kept.minAge, kept.maxAge, kept.minHeight, kept.maxHeight))
    }


    /** A man who signed up as [phone] with five videos in his album; returns his uid. */
    private fun manWithAlbum(phone: String): String {
        signUp(phone, PbGender.male)
        // Five albums added through the API as videos, with URLs v0.mp4 to v4.mp4.
        repeat(5) { asMe { api.albumAdd(PbAddAlbumReq(KVHolder.uid, url = "v$it.mp4", isVideo = true).encode()) } }
        return me.uid
    }

    @Test
    fun profileShowsHeaderAlbumsAndTimelines() {
        signUp("13900000232", PbGender.female)
        // Her uid is kept before the next users are signed up.
        val woman = me.uid
        val man = manWithAlbum("13900000230")
        // The timeline belongs to the man, who is current after `manWithAlbum`.
        asMe { api.timelineAdd(PbTimelineAddReq(KVHolder.uid, PbTimeLineType.invite, "泡吧", budget = 300.0).encode()) }
        // A woman is the viewer of both profiles.
        signUp("13900000231", PbGender.female)

        // Another woman's profile is refused: it never opens (a second is ample for the local server).
        show { UserInfoScreen(Destinations.User.UserInfoScreenRoute(woman)) }
        // About one second of idling in 10 ms steps, with no condition to wait for, since the
        // check is that something never appears.
        repeat(100) { idle(); Thread.sleep(10) }
        assertFalse(shows("p13900000232"))

        show { UserInfoScreen(Destinations.User.UserInfoScreenRoute(man)) }
        idleUntil("his profile") { shows("p13900000230") && shows("邀约 · 泡吧") }
        // With five albums, three are shown and a tile reads +2 for the remaining two.
        assertTrue(shows("+2")) // three albums on the page, and a tile for the other two
    }

    @Test
    fun realPersonMarkIsForTheFaceCheckedNotForVip() {
        signUp("13900000236", PbGender.male)
        buyPaid(buyVipMonth = 1)
        val vip = me.uid
        signUp("13900000237", PbGender.male)
        // The server is told to accept this verify token, which the next call then sends as
        // passed.
        server.passFaceCheck("face-237")
        asMe { api.realAuthVerify(PbRealAuthVerifyReq(KVHolder.uid, authPass = true, verifyToken = "face-237").encode()) }
        // The uid is read after the verification, while he is still the current user.
        val checked = me.uid
        signUp("13900000238", PbGender.female)
        // Matches any node whose texts include the real-person label.
        fun realPersonMark() = nodes().any { "真人" in it.texts() }

        show { UserInfoScreen(Destinations.User.UserInfoScreenRoute(vip)) }
        // The VIP badge is awaited first, so the absence of the mark is checked on a fully loaded
        // profile.
        idleUntil("his profile") { shows("p13900000236") && shows("钻石会员") }
        assertFalse(realPersonMark())
        show { UserInfoScreen(Destinations.User.UserInfoScreenRoute(checked)) }
        idleUntil("his profile") { shows("p13900000237") }
        assertTrue(realPersonMark())
    }

    @Test
    fun userAlbumListsAllMedia() {
        val man = manWithAlbum("13900000233")
        signUp("13900000234", PbGender.female)
        show { UserAlbumScreen(Destinations.User.UserAlbumScreenRoute(man, PbGender.male)) }
        // Each of the five video albums is a node labelled as a video.
        idleUntil("five videos") { nodes().count { "视频" in it.texts() } == 5 }
    }

    @Test
    fun userTasksAreListed() {
        signUp("13900000235", PbGender.male)
        // The entry fee and then the candy are paid in two separate calls.
        buyPaid()
        buyPaid(chargeCandy = 30f)
        asMe { api.taskAdd(PbTaskAddReq(KVHolder.uid, PbTaskType.taskText, "拍一张窗外的风景", 1, 10.0).encode()) }
        val man = me.uid
        // The task owner's uid was saved above, before a woman is signed up to view his tasks.
        signUp("13900000236", PbGender.female)
        show { UserTaskScreen(Destinations.User.UserTaskScreenRoute(man)) }
        idleUntil("his task") { shows("拍一张窗外的风景") }
    }
}
