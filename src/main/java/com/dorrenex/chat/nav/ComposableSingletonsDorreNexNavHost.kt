/*
 * Maps each typed route object from Destinations to the composable screen it draws, as top-level
 * lambdas of type @Composable (Route) -> Unit that hold no state of their own. Most lambdas ignore
 * the route value and call a screen that takes no arguments. The user, timeline, chat, service and
 * red-packet lambdas pass the whole route through, so the screen reads its own arguments. The
 * location chooser alone turns a route field into a typed value, by decoding a JSON string. The
 * splash lambda is the only one that builds a layout itself, stacking a loading indicator over a
 * full-screen image.
 */
package com.dorrenex.chat.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.dorrenex.chat.basic.compose.widget.comm.LoadingPage
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.pages.ground.task.TaskAddScreen
import com.dorrenex.chat.pages.ground.task.TaskCustomScreen
import com.dorrenex.chat.pages.ground.timeline.TimelineAddScreen
import com.dorrenex.chat.pages.home.HomeConfigScreen
import com.dorrenex.chat.pages.login.GenderChooseScreen
import com.dorrenex.chat.pages.login.LoginPhoneInputScreen
import com.dorrenex.chat.pages.login.LoginFullScreen
import com.dorrenex.chat.pages.login.RegSetInfoScreen
import com.dorrenex.chat.pages.login.fee.Choose1Screen
import com.dorrenex.chat.pages.login.fee.Choose2Screen
import com.dorrenex.chat.pages.login.fee.PayFeeScreen
import com.dorrenex.chat.pages.mine.FeedBackScreen
import com.dorrenex.chat.pages.mine.MyAlbumScreen
import com.dorrenex.chat.pages.mine.MyBeautyScreen
import com.dorrenex.chat.pages.mine.MyBlackScreen
import com.dorrenex.chat.pages.mine.MyEditScreen
import com.dorrenex.chat.pages.mine.MyHeartScreen
import com.dorrenex.chat.pages.mine.MyInviteScreen
import com.dorrenex.chat.pages.mine.MyNotificationScreen
import com.dorrenex.chat.pages.mine.MyRealAuthScreen
import com.dorrenex.chat.pages.mine.MySettingScreen
import com.dorrenex.chat.pages.mine.MyTimelineScreen
import com.dorrenex.chat.pages.mine.TaskCenterScreen
import com.dorrenex.chat.pages.mine.candy.CandyLogScreen
import com.dorrenex.chat.pages.mine.candy.MyCandyScreen
import com.dorrenex.chat.pages.msg.ContactScreen
import com.dorrenex.chat.pages.msg.im.chat.ChatScreen
import com.dorrenex.chat.pages.msg.im.imExtFunc.SendRedPacketScreen
import com.dorrenex.chat.pages.msg.im.service.ServiceScreen
import com.dorrenex.chat.pages.user.ReportScreen
import com.dorrenex.chat.pages.user.ReportTypeScreen
import com.dorrenex.chat.pages.user.UserAlbumScreen
import com.dorrenex.chat.pages.vip.DiamondVipScreen
import com.dorrenex.chat.pages.vip.VerifiedMembershipScreen
import com.dorrenex.chat.platform.LocationChooseScreen
import com.dorrenex.chat.res.KmpRes
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.platform.LocationItem

/**
 * Builds the splash view from two children of one full-size Box: the background image and then
 * LoadingPage. Because Box draws children in order, the loading indicator paints over the image.
 */
internal val splashScreenContent: @Composable (Destinations.SplashScreenRoute) -> Unit = {
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        // FillBounds stretches the image to both the width and height of the screen without
        // keeping its aspect ratio, so no bars appear at the edges but the picture can be
        // distorted on unusual screen shapes.
        ImgRes(
            icon = KmpRes.drawable.start_bg,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.FillBounds,
        )
        // Drawn after the image, so it overlays it; with TopStart alignment, any child smaller
        // than the Box sits at the top-left corner.
        LoadingPage()
    }
}

internal val verifiedMembershipScreenContent: @Composable (Destinations.VerifiedMembershipScreenRoute) -> Unit = {
    VerifiedMembershipScreen()
}

internal val diamondVipScreenContent: @Composable (Destinations.DiamondVipScreenRoute) -> Unit = {
    DiamondVipScreen()
}

/**
 * The route carries its starting location as a JSON string in params. A blank string, such as ""
 * or "   ", becomes null, so the chooser opens with no preset. Any other value is decoded as a
 * LocationItem through SharedHelper.json; text that does not parse as a LocationItem makes
 * decodeFromString throw during composition.
 */
internal val locationChooseScreenContent: @Composable (Destinations.LocationChooseScreenRoute) -> Unit = { r ->
    LocationChooseScreen(r.params.takeIf { it.isNotBlank() }?.let { SharedHelper.json.decodeFromString<LocationItem>(it) })
}

/**
 * Passes the whole route object, so UserAlbumScreen reads whatever fields it needs straight from
 * the route.
 */
internal val userAlbumScreenContent: @Composable (Destinations.User.UserAlbumScreenRoute) -> Unit = { r ->
    UserAlbumScreen(r)
}

/**
 * Hands the route to ReportTypeScreen unchanged; ReportScreen, the next lambda, takes its own
 * route the same way.
 */
internal val userReportTypeChooseScreenContent: @Composable (Destinations.User.UserReportTypeChooseScreenRoute) -> Unit = { r ->
    ReportTypeScreen(r)
}

internal val userReportScreenContent: @Composable (Destinations.User.UserReportScreenRoute) -> Unit = { r ->
    ReportScreen(r)
}

/**
 * 登录相关
 */
internal val phoneInputScreenContent: @Composable (Destinations.Login.PhoneInputScreenRoute) -> Unit = {
    LoginPhoneInputScreen()
}

/**
 * PhoneLoginScreenRoute draws LoginFullScreen, while PhoneInputScreenRoute above draws
 * LoginPhoneInputScreen.
 */
internal val phoneLoginScreenContent: @Composable (Destinations.Login.PhoneLoginScreenRoute) -> Unit = {
    LoginFullScreen()
}

internal val genderChooseScreenContent: @Composable (Destinations.Login.GenderChooseScreenRoute) -> Unit = {
    GenderChooseScreen()
}

/**
 * The two choose routes and the routes after them in the login group all ignore their route value
 * and call screens with no parameters.
 */
internal val choose1ScreenContent: @Composable (Destinations.Login.Choose1ScreenRoute) -> Unit = {
    Choose1Screen()
}

internal val choose2ScreenContent: @Composable (Destinations.Login.Choose2ScreenRoute) -> Unit = {
    Choose2Screen()
}

internal val regSetInfoScreenContent: @Composable (Destinations.Login.RegSetInfoScreenRoute) -> Unit = {
    RegSetInfoScreen()
}

internal val payFeeScreenContent: @Composable (Destinations.Login.PayFeeScreenRoute) -> Unit = {
    PayFeeScreen()
}

internal val homeConfigScreenContent: @Composable (Destinations.Home.HomeConfigScreenRoute) -> Unit = {
    HomeConfigScreen()
}

/**
 * The timeline route is passed through, so any draft data it carries reaches TimelineAddScreen.
 */
internal val timelineAddScreenContent: @Composable (Destinations.Ground.TimelineAddScreenRoute) -> Unit = { timelineAdd ->
    TimelineAddScreen(timelineAdd)
}

internal val taskAddScreenContent: @Composable (Destinations.Ground.TaskAddScreenRoute) -> Unit = {
    TaskAddScreen()
}

internal val taskCustomScreenContent: @Composable (Destinations.Ground.TaskCustomScreenRoute) -> Unit = {
    TaskCustomScreen()
}

internal val contactScreenContent: @Composable (Destinations.Msg.ContactScreenRoute) -> Unit = {
    ContactScreen()
}

/**
 * ChatScreen gets the full route, so the conversation it opens is decided by the route's fields.
 */
internal val chatSingleScreenContent: @Composable (Destinations.Msg.ChatSingleScreenRoute) -> Unit = { r ->
    ChatScreen(r)
}

internal val serviceScreenContent: @Composable (Destinations.Msg.ServiceScreenRoute) -> Unit = { r ->
    ServiceScreen(r)
}

/**
 * Like the chat and service lambdas, this forwards the route object as is to SendRedPacketScreen.
 */
internal val sendRedPacketScreenContent: @Composable (Destinations.Msg.SendRedPacketScreenRoute) -> Unit = { route ->
    SendRedPacketScreen(route)
}

internal val candyScreenContent: @Composable (Destinations.Mine.CandyScreenRoute) -> Unit = {
    // -- 我的分区 --
    MyCandyScreen()
}

internal val candyLogScreenContent: @Composable (Destinations.Mine.CandyLogScreenRoute) -> Unit = {
    CandyLogScreen()
}

internal val feedBackScreenContent: @Composable (Destinations.Mine.FeedBackScreenRoute) -> Unit = {
    FeedBackScreen()
}

/**
 * HeartScreenRoute and MyHeartScreenRoute both draw MyHeartScreen, so either route leads to the
 * same screen.
 */
internal val heartScreenContent: @Composable (Destinations.Mine.HeartScreenRoute) -> Unit = {
    MyHeartScreen()
}

/**
 * The route value is not read, so any fields the route type has do not reach MyAlbumScreen.
 */
internal val myAlbumScreenContent: @Composable (Destinations.Mine.MyAlbumScreenRoute) -> Unit = {
    MyAlbumScreen()
}

internal val myBeautyScreenContent: @Composable (Destinations.Mine.MyBeautyScreenRoute) -> Unit = {
    MyBeautyScreen()
}

internal val myBlackScreenContent: @Composable (Destinations.Mine.MyBlackScreenRoute) -> Unit = {
    MyBlackScreen()
}

internal val myEditScreenContent: @Composable (Destinations.Mine.MyEditScreenRoute) -> Unit = {
    MyEditScreen()
}

internal val myHeartScreenContent: @Composable (Destinations.Mine.MyHeartScreenRoute) -> Unit = {
    MyHeartScreen()
}

internal val myInviteScreenContent: @Composable (Destinations.Mine.MyInviteScreenRoute) -> Unit = {
    MyInviteScreen()
}

internal val myNotificationScreenContent: @Composable (Destinations.Mine.MyNotificationScreenRoute) -> Unit = {
    MyNotificationScreen()
}

/**
 * Takes no data from its route; every remaining lambda in this group, down to the task center,
 * follows the same no-argument pattern.
 */
internal val myRealAuthScreenContent: @Composable (Destinations.Mine.MyRealAuthScreenRoute) -> Unit = {
    MyRealAuthScreen()
}

internal val mySettingScreenContent: @Composable (Destinations.Mine.MySettingScreenRoute) -> Unit = {
    MySettingScreen()
}

internal val myTimelineScreenContent: @Composable (Destinations.Mine.MyTimelineScreenRoute) -> Unit = {
    MyTimelineScreen()
}

internal val taskCenterScreenContent: @Composable (Destinations.Mine.TaskCenterScreenRoute) -> Unit = {
    TaskCenterScreen()
}
