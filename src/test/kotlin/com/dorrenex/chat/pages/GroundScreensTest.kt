/*
 * Drives the ground pages (task red packets, invitations and place check-ins) against the local
 * server and checks each outcome through the server's list endpoints. Data is created through the
 * API or the forms by one user, then another user signs in and reads it on the page, since the
 * most recent signUp is the current user. Candy and the entry fee come from `buyPaid` before the
 * steps that need them. Forms are filled through the SetText semantics action of the first text
 * field, and the ground page is shown only after the location permissions have been granted.
 */
package com.dorrenex.chat.pages

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.ground.GroundPage
import com.dorrenex.chat.pages.ground.rememberGroundPageState
import com.dorrenex.chat.pages.ground.task.TaskCustomScreen
import com.dorrenex.chat.pages.ground.task.TaskDetailScreen
import com.dorrenex.chat.pages.ground.timeline.TimelineAddScreen
import com.dorrenex.chat.core.feature.location.screens.LocationPickerScreen
import io.modifier.core.platform.LatLng
import io.modifier.core.platform.LocationItem
import com.dorrenex.chat.shared.resp.toNetString
import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbLocation
import io.modifier.kmp.chat.pb.PbTaskAddReq
import io.modifier.kmp.chat.pb.PbTaskAddResp
import io.modifier.kmp.chat.pb.PbTaskCommentYetResp
import io.modifier.kmp.chat.pb.PbTaskItem
import io.modifier.kmp.chat.pb.PbTaskListResp
import io.modifier.kmp.chat.pb.PbTaskType
import io.modifier.kmp.chat.pb.PbTimeLineType
import io.modifier.kmp.chat.pb.PbTimelineAddReq
import io.modifier.kmp.chat.pb.PbTimelineListResp
import io.modifier.kmp.chat.pb.PbUserInfoResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The ground pages (task red packets, invitations, place check-ins) as the user sees them, against
// the local server: what is published there reaches the server and the lists of other users.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class GroundScreensTest : ScreenTest() {

    /** Types [text] into the page's first text field. */
    private fun type(text: String) {
        // Only the first field that accepts SetText is set, so on pages with several fields this
        // reaches the first of them.
        nodes().first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** The ground page, location granted (its guide blocks the page until then). */
    private fun showGround() {
        // Both location permissions are granted on the Robolectric application before composing,
        // since the page checks them when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The location request is a no-op; the page only needs the permission to be granted.
        show { GroundPage(rememberGroundPageState(), requestLocation = {}) }
    }

    @Test
    fun publishedTaskTakesCandyAndIsListed() {
        signUp("13900000220", PbGender.male)
        // Without the entry fee the task form cannot be used.
        buyPaid() // the ground is for those who paid the entry fee
        show { TaskCustomScreen() }
        idleUntil("the form") { shows("塞糖果进红包") }
        type("说说你的周末")

        // 1 person × 10 candies, and no candy yet: the server refuses.
        click("塞糖果进红包")
        assertEquals("糖果余额不足", nextTip("the refusal"))

        // 30 candy charged: the task below costs 1 × 10, leaving the 20 asserted after it.
        buyPaid(chargeCandy = 30f)
        click("塞糖果进红包")
        // The server list is polled on page 1 with 10 rows until it holds this user's task with
        // this description.
        idleUntil("the task on the server") {
            asMe { PbTaskListResp.ADAPTER.decode(api.taskList(1, 10).dataBytes!!) }.tasks.any { it.uid == me.uid && it.taskDescription == "说说你的周末" }
        }
        // 30 charged minus 10 spent on the task gives 20.
        assertEquals(20f, asMe { PbUserInfoResp.ADAPTER.decode(api.myInfo().dataBytes!!) }.candy)

        // The ground's 任务红包 tab lists it.
        showGround()
        // The tab appears without a click, so it is the page's first.
        idleUntil("the task on the ground") { shows("说说你的周末") }
    }

    @Test
    fun taskIsAnsweredOnceWithAText() {
        signUp("13900000221", PbGender.male)
        buyPaid(chargeCandy = 30f)
        // The task is created through the API by the first user; only its tid is kept for the
        // second user.
        val tid = asMe { PbTaskAddResp.ADAPTER.decode(api.taskAdd(PbTaskAddReq(KVHolder.uid, PbTaskType.taskText, "晒晒今天的午饭", 2, 10.0).encode()).dataBytes!!) }.tid
        // The second user answers the task, since the page is shown as the current user.
        signUp("13900000222", PbGender.female)
        val task = asMe { PbTaskItem.ADAPTER.decode(api.taskDetail(tid).dataBytes!!) }
        // The route carries the whole task, encoded and turned into a string with toNetString,
        // rather than only its id.
        show { TaskDetailScreen(Destinations.Ground.TaskDetailScreenRoute(task.encode().toNetString())) }

        idleUntil("the task") { shows("晒晒今天的午饭") && shows("说点什么吧") }
        type("番茄炒蛋")
        click("评论")
        // The comment is shown at once, marked as under review.
        idleUntil("my comment under review") { shows("番茄炒蛋（审核中）") }
        // The server records that this user has commented on the task.
        assertTrue(asMe { PbTaskCommentYetResp.ADAPTER.decode(api.taskCommentYet(tid).dataBytes!!) }.commentYet)
        // One answer per task: the comment bar is gone.
        assertFalse(shows("说点什么吧"))
    }

    /** The invitations or the check-ins (a PbTimeLineType) the server lists. */
    private fun timelines(type: PbTimeLineType) = asMe { PbTimelineListResp.ADAPTER.decode(api.timelineList(type.value, 1, 20).dataBytes!!) }.list

    @Test
    fun invitationIsPublishedWithItsPlace() {
        signUp("13900000223", PbGender.male)
        // The place comes from the location picker's confirmation.
        show { LocationPickerScreen(LocationItem(name = "人民广场", city = "上海", latLng = LatLng(31.23, 121.47))) }
        click("确认位置")
        show { TimelineAddScreen(Destinations.Ground.TimelineAddScreenRoute("invite")) }
        // The content item opens a chooser, and confirming it takes the kind that is already
        // selected.
        click("内容")
        click("确定") // the first kind: 吃美食
        click("发布")
        idleUntil("the invitation on the server") {
            // No budget is typed in, so the 50.0 checked here is what the page sends on its own.
            timelines(PbTimeLineType.invite).any { it.uid == me.uid && it.content == "吃美食" && it.budget == 50.0 && it.location?.name == "人民广场" }
        }
    }

    @Test
    fun invitationsAndCheckInsAreBrowsedOnTheGround() {
        signUp("13900000224", PbGender.male)
        // Each timeline is published through the API by its own user, so the browsing user sees
        // two different authors.
        asMe { api.timelineAdd(PbTimelineAddReq(KVHolder.uid, PbTimeLineType.invite, "泡吧", budget = 300.0, location = PbLocation(name = "外滩", city = "上海")).encode()) }
        signUp("13900000225", PbGender.male)
        asMe { api.timelineAdd(PbTimelineAddReq(KVHolder.uid, PbTimeLineType.mark, "打卡", location = PbLocation(name = "豫园", city = "上海")).encode()) }
        signUp("13900000226", PbGender.female)
        // The browsing user pays the entry fee, since the ground is behind it.
        buyPaid()
        showGround()
        click("同城邀约")
        // The budget label shows the double as it was stored, 300.0.
        idleUntil("the invitation") { shows("p13900000224") && shows("预算: 300.0") }
        click("地点打卡")
        idleUntil("the check-in") { shows("p13900000225") }
    }
}
