/*
 * Shows another user's profile page, opened from a route that carries the user id. The page has a
 * collapsing photo header above a scrolling list of profile details, albums and timeline posts, a
 * top bar with back and more buttons, and a bottom bar with contact actions. On first mount a
 * coroutine compares the cached user's gender with the signed-in user's. If they match, it refuses
 * the view and navigates back; otherwise it loads block status and the page detail in parallel,
 * then sets a flag that starts the entrance animations. While the detail state is null the body
 * shows a loading page; once it holds a value the coordinator layout is shown. The top bar
 * measures its own bottom edge, which becomes both the collapsing layout's fixed height and the
 * list's trailing spacer, and the more button is tagged so the pop-up menu can anchor to it.
 */
package com.dorrenex.chat.pages.user

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.TipWatcher
import com.dorrenex.chat.basic.compose.LoadingWatcher
import com.dorrenex.chat.basic.compose.mediaPreview.previewMediaPb
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import com.dorrenex.chat.basic.compose.theme.surfaceColor
import com.dorrenex.chat.basic.compose.theme.txtColor
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.LoadingPage
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.UserMarkRow
import com.dorrenex.chat.comm.UserNick
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.comm.showConfirmDlg
import com.dorrenex.chat.comm.dorrenexShadow
import io.modifier.core.ui.core.coordinatorlayout.CoordinatorLayout
import io.modifier.core.ui.core.coordinatorlayout.rememberCoordinatorState
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.core.ui.components.toast.rememberToastState
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.core.utils.toIntOffset
import com.dorrenex.chat.data.feature.home.HomeVM
import com.dorrenex.chat.data.feature.user.ContactVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.bodyDes
import com.dorrenex.chat.data.pbs.city
import com.dorrenex.chat.data.pbs.firstDateDes
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.pbs.seekDes
import com.dorrenex.chat.data.pbs.signatureNice
import com.dorrenex.chat.data.pbs.traitDes
import com.dorrenex.chat.data.pbs.userInfo
import com.dorrenex.chat.data.process.cache.UserCache
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.msg.im.chat.toChatScreenByUid
import com.dorrenex.chat.platform.ThisPlatform
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.compose.layer.LayerContainer
import io.modifier.core.ui.compose.layer.LayerTarget
import io.modifier.core.ui.compose.layer.TargetAlignmentOffset
import io.modifier.core.ui.compose.layer.TargetLayer
import io.modifier.core.ui.compose.layer.layerTag
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.useMountIo
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbHomeDetailResp
import io.modifier.kmp.chat.pb.PbTimeLineType
import kotlin.time.TimeSource
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject

/**
 * A null id returns without navigating, so callers can pass an unchecked id. A blank but non-null
 * id still navigates, and UserInfoScreen handles it by going back.
 */
fun navToUserInfo(uid: String?) {
    uid ?: return
    Nav.to(Destinations.User.UserInfoScreenRoute(uid))
}

/**
 * Entry composable for the route. The shared-transition and visibility scopes are only passed on
 * to UserInfoPart for the nickname, and both may be null when the screen opens without a shared
 * transition.
 */
@Composable
fun UserInfoScreen(
    route: Destinations.User.UserInfoScreenRoute,
    sharedScope: SharedTransitionScope? = null,
    visibilityScope: AnimatedVisibilityScope? = null
) {
    val coroutineScope = rememberCoroutineScope()
    val toastState = rememberToastState()
    val dialogState = rememberDialogState()
    val density = LocalDensity.current
    //uid
    val uid = route.userId
    // A blank id cannot load anything. The screen schedules one back navigation through
    // LaunchedEffect(Unit) and returns before creating any other state or UI.
    if (uid.isBlank()) {
        LaunchedEffect(Unit) {
            Nav.back()
        }
        return
    }
    // Collected as state so that the gender check in the mount block reads the signed-in profile
    // through mineInfo.value.
    val mineInfo = KVHolder.myUserinfo.asStateFlow().collectAsState()
    val contactVM = koinInject<ContactVM>()
    val homeVM = koinInject<HomeVM>()
    //detail
    val detail = remember {
        mutableStateOf<PbHomeDetailResp?>(null)
    }
    //是否可查看
    var (canView, setCanView) = useState(true)
    //是否拉黑
    var (isBlack, setIsBlack) = useState(false)

    //用于启动动画的条件
    var hasAnimated by remember { mutableStateOf(false) }
    // 顶部按钮缩放动画
    val buttonScale by animateFloatAsState(
        targetValue = if (hasAnimated) 1f else 0f,
        animationSpec = tween(durationMillis = 600),
        label = "button_scale"
    )

    // 底部栏动画
    val bottomBarOffset by animateOffsetAsState(
        targetValue = if (hasAnimated) Offset(0f, 0f) else Offset(0f, 500f),
        animationSpec = tween(durationMillis = 800),
        label = "bottom_bar_offset"
    )

    // Runs once when the screen mounts. The time mark taken first lets the block measure how long
    // the cache lookup and setup took, so it can pad the wait before animating.
    useMountIo {
        val timeStart = TimeSource.Monotonic.markNow()

        //获取用户信息
        val userInfo = UserCache.get(uid)
        //同性用户不可查看
        val sameGender = userInfo != null && userInfo.isMan() == mineInfo.value.isMan()
        // The page is hidden first, then the toast is shown, and the 800 ms delay keeps the toast
        // visible before leaving the screen.
        if (sameGender) {
            setCanView(false)
            toastState.show("不能查看TA的主页")
            delay(800)
            Nav.back()
        }

        // The two requests start as separate async children and are never awaited here.
        // hasAnimated is therefore set without waiting for either result, and each one writes its
        // own state whenever it completes.
        if (!sameGender) {
            async {
                //拉黑状态
                setIsBlack(contactVM.isBlack(uid))
            }
            async {
                //主页详情
                detail.value = homeVM.getDetail(uid)
            }
        }
        //耗时计算
        val costTime = timeStart.elapsedNow().inWholeMilliseconds
        // kotlinx delay returns at once for a zero or negative value. For example, 30 ms of work
        // waits another 90 ms, while 150 ms of work gives -30 and does not wait at all.
        delay(120 - costTime)
        //显示动画
        hasAnimated = true
    }

    //菜单显示
    var (menuShown, setMenuShown) = useState(false)

    //列表状态
    val listState = rememberLazyListState()

    //滚动使用
    val coordinatorState = rememberCoordinatorState()
    val headFullyCollapsed = remember {
        derivedStateOf {
            coordinatorState.isFullyCollapsed
        }
    }

    // The top bar's bottom edge in pixels, written by its onGloballyPositioned callback. It starts
    // at 0, so until the bar is first laid out the coordinator has no fixed height to keep.
    val scrollHeight = remember {
        mutableIntStateOf(0)
    }
    // The same measurement in dp. It sets the height of the list's last item, which adds empty
    // space at the end of the scroll equal to the top bar's size.
    var headerHeightDp by remember {
        mutableStateOf(0.dp)
    }

    //菜单锚点
    val moreBtnTag = "moreBtn"

    // LayerContainer wraps everything so that TargetLayer can locate the tagged button. The two
    // watchers sit outside the canView check, so the refusal toast still appears after the page
    // body is hidden.
    LayerContainer {
        //ui
        if (canView) {
            Box(
                Modifier.fillMaxSize()
                    .background(AppThemeHolder.colors.surface),
            ) {
                val detailValue = detail.value
                if (detailValue != null) {
                    // Scrolling the list through listState collapses the photo header until the
                    // height that remains equals nonCollapsableHeight, which is the top bar's
                    // bottom edge, so the header tucks under the bar instead of disappearing.
                    CoordinatorLayout(
                        nestedScrollableState = { listState },
                        state = coordinatorState,
                        nonCollapsableHeight = scrollHeight.intValue,
                        collapsableContent = {
                            Box(
                                Modifier.height(IntrinsicSize.Min)
                            ) {
                                //图片
                                Box(Modifier.fillMaxWidth().aspectRatio(0.78125f)) {
                                    HeaderByPb(detailValue.user, modifier = Modifier.fillMaxSize())

                                    Column(modifier = Modifier.align(Alignment.BottomStart)) {
                                        // A half-transparent rounded badge placed over the
                                        // bottom-left of the photo, inset 17 dp from the edge.
                                        CenterRow(
                                            Modifier
                                                .padding(horizontal = 17.dp)
                                                .clip(commCorner)
                                                .background(Color.Black.copy(0.5f))
                                                .padding(horizontal = 10.dp, vertical = 5.dp),
                                            content = ComposableSingletonsUserInfoScreen.dateIntentMatchRow
                                        )
                                        // The 20 dp box after this is clipped with rounded top
                                        // corners only and filled with the surface colour, so the
                                        // photo appears to end in the rounded top of the content
                                        // below it.
                                        V(18)
                                        //底部圆角
                                        Box(
                                            Modifier.fillMaxWidth().height(20.dp)
                                                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                                                .background(AppThemeHolder.colors.surface)
                                        )
                                    }

                                }
                                //折叠时的遮盖
                                Spacer(
                                    Modifier.fillMaxSize().graphicsLayer {
                                        // The overlay's opacity follows the share of the header
                                        // already collapsed. With 300 of 600 px collapsed it is
                                        // 0.5, and when fully collapsed it reaches 1, covering the
                                        // photo in the surface colour.
                                        alpha = coordinatorState.collapsedHeight.toFloat() / coordinatorState.maxCollapsableHeight.toFloat()
                                    }.background(AppThemeHolder.colors.surface)
                                )

                            }

                        }
                    ) {
                        // The items appear in order: profile, timeline, the ToMeJoin section, then
                        // the spacer. UserInfoPart and UserTimeline receive each item's Column
                        // scope so they can use column-only modifiers.
                        LazyColumn {
                            item {
                                Column(Modifier.padding(horizontal = 17.dp)) {
                                    UserInfoPart(
                                        this,
                                        detailValue,
                                        sharedScope,
                                        visibilityScope
                                    )
                                }
                            }
                            item {
                                Column(Modifier.padding(horizontal = 17.dp)) {
                                    UserTimeline(this, detailValue)
                                }
                            }
                            //to:me
                            item {
                                ToMeJoin()
                            }

                            //底部
                            item {
                                // The spacer is 0 dp until the top bar has been measured, then
                                // matches the bar's height.
                                Box(
                                    Modifier
                                        .height(headerHeightDp)
                                )
                            }

                        }
                    }
                } else {
                    // Shown while the detail is still null, which includes the time the gender
                    // check and the requests are running.
                    LoadingPage()
                }

                //header
                CenterRow(
                    Modifier.statusBarsPadding()
                        .fillMaxWidth()
                        .height(50.dp)
                        .onGloballyPositioned {
                            // Adds the bar's top position to its height. For example, a top at 60
                            // px plus a 125 px height gives 185 px, which at density 2.5 sets
                            // headerHeightDp to 74 dp. The callback runs on every layout pass.
                            scrollHeight.intValue =
                                (it.positionInParent().toIntOffset().y + it.size.height)
                            headerHeightDp = with(density) { scrollHeight.intValue.toDp() }
                        }
                        .padding(horizontal = 17.dp)
                ) {
                    // The scale starts at 0, so the buttons are not visible until the animation
                    // runs. Scaling changes only how they are drawn, not the space they take in
                    // the row.
                    ImgRes(KmpRes.drawable.user_info_reture, 30, modifier = Modifier.scale(buttonScale)) {
                        Nav.back()
                    }
                    HS()
                    ImgRes(
                        KmpRes.drawable.user_info_more,
                        30,
                        modifier = Modifier.scale(buttonScale)
                            .layerTag(moreBtnTag),
                    ) {
                        setMenuShown(true)
                    }
                }

                //地下栏
                val bottomDetail = detail.value
                // The bottom bar is built even while the detail is loading. At that point only the
                // chat button is shown, and its uid is null.
                CenterRow(
                    Modifier.align(Alignment.BottomCenter)
                        .padding(bottom = 50.dp)
                        .height(50.dp)
                        .offset {
                            IntOffset(
                                bottomBarOffset.x.toInt(), bottomBarOffset.y.toInt()
                            )
                        }
                ) {

                    // The WeChat button appears only when the id is non-blank and hideWechat is
                    // explicitly false. A null user or a null detail fails both checks.
                    if (bottomDetail?.user?.wechat?.isNotBlank() == true
                        && bottomDetail?.user?.hideWechat == false
                    ) {
                        //微信
                        ImgRes(
                            KmpRes.drawable.user_info_wechat,
                            Modifier.width(105.dp)
                                .height(42.dp)
                                .shadow(8.dp, RoundedCornerShape(20.dp))
                                .noRippleClickable {
                                    //复制微信
                                    val annotated = buildAnnotatedString {
                                        append("点击确定复制微信号")
                                    }
                                    // Copying happens only when the right button of the confirm
                                    // dialog is pressed. The elvis operator copies an empty string
                                    // if the id is null at that moment.
                                    dialogState.showConfirmDlg(
                                        annotated,
                                        onRightClick = {
                                            ThisPlatform.copyTextIntoClipboard(bottomDetail.user?.wechat ?: "")
                                            TipNotifier.notifyTipEvent("复制成功")
                                        }
                                    )
                                }
                        )
                        H(12)
                    }
                    //消息
                    ImgRes(
                        KmpRes.drawable.user_info_chat,
                        Modifier.width(105.dp)
                            .height(42.dp)
                            .shadow(8.dp, RoundedCornerShape(20.dp))
                            .noRippleClickable {
                                /* 跳转到聊天页面 */
                                toChatScreenByUid(bottomDetail?.user?.uid)
                            }
                    )

                }

                //菜单
                val target = LayerTarget.Tag(moreBtnTag)
                // The menu shows while menuShown is true. A touch outside calls onDetach, which
                // clears the flag, so the menu's state and the flag stay in step.
                TargetLayer(
                    target,
                    menuShown,
                    onDetach = {
                        setMenuShown(false)
                    },
                    detachOnTouchOutside = true,
                    alignmentOffsetX = TargetAlignmentOffset.Target(-1.3f),
                    alignmentOffsetY = TargetAlignmentOffset.Target(2f)
                ) {
                    CenterColumn(
                        Modifier.dorrenexShadow()
                            .clip(commCorner)
                            .background(AppThemeHolder.colors.surface)
                    ) {
                        // Clicking closes the menu before navigating to the report screen, so it
                        // is not still open when the user comes back.
                        CenterBox(
                            Modifier.defaultMinSize(150.dp, 50.dp)
                                .throttleClick {
                                    /* 跳转举报页面 */
                                    setMenuShown(false)
                                    navToReportTypeScreen(uid)
                                }
                                .padding(vertical = 10.dp, horizontal = 15.dp)
                        ) {
                            Text(
                                "举报",
                                style = AppThemeHolder.textStyle.title
                            )
                        }
                        // BlackMenu gets both the flag and its setter, so blocking or unblocking
                        // updates this screen's state. onNeedDismiss lets it close the menu
                        // afterwards.
                        BlackMenu(uid, isBlack, setIsBlack, onNeedDismiss = { setMenuShown(false) })
                    }
                }

            }

        }

        LoadingWatcher()
        TipWatcher()
    }

}

/**
 * Takes the caller's ColumnScope explicitly and runs its body inside with(scope). This is what
 * lets the summary row below call align(Alignment.CenterHorizontally).
 */
@Composable
private fun UserInfoPart(
    scope: ColumnScope,
    resp: PbHomeDetailResp,
    sharedScope: SharedTransitionScope? = null,
    visibilityScope: AnimatedVisibilityScope? = null,
) {
    val ui = resp.userInfo
    with(scope) {
        V(14)
        CenterRow {
            // The nickname falls back to an empty string when the user is null. The two transition
            // scopes are passed through unchanged.
            UserNick(
                resp.user?.nickname ?: "",
                color = AppThemeHolder.colors.txtColor,
                sharedScope = sharedScope,
                visibilityScope = visibilityScope
            )
            HS()

            H(12)
            //最近活跃
            CenterRow (
                Modifier.padding(horizontal = 17.dp)
                    .clip(commCorner)
                    .background(Color.Black.copy(0.5f))
                    .padding(horizontal = 6.dp, vertical = 3.dp)
            ) {
                Text(
                    "· ${resp.user?.lastActiveDesc}",
                    style = AppThemeHolder.textStyle.tag
                        .surfaceColor()
                )
            }
        }

        V(3)
        UserMarkRow(resp.user)
        V(10)


        CenterRow {
            // Only the location icon depends on a non-blank city. The H(4) call and the city text
            // after it are always added.
            if (ui.city.isNotBlank()) {
                Image(
                    painterResource(KmpRes.drawable.icon_home_location),
                    null,
                    Modifier.size(12.dp),
                    colorFilter = ColorFilter.tint(AppThemeHolder.colors.txtGray)
                )
            }
            H(4)
            Text(
                ui.city,
                style = AppThemeHolder.textStyle.des
            )

        }

        V(9)
        // Shows the height with a cm suffix, then the body and first-date descriptions, joined by
        // slashes.
        Text(
            "${ui.height}cm / ${ui.bodyDes} / ${ui.firstDateDes} ",
            style = AppThemeHolder.textStyle.des
        )

        V(10)
        Text(
            ui.signatureNice,
            style = AppThemeHolder.textStyle.des
        )

        V(12)
        Row {
            // Shows at most three albums, each with weight(1f), so they share the row width
            // equally. With two albums, each takes about half the row. The index check places the
            // H(7) call only between thumbnails, never before the first one.
            resp.albums.take(3).forEachIndexed { index, pb ->
                if (index > 0) {
                    H(7)
                }
                // Width divided by height is about 0.775, so a 100 dp wide thumbnail is about 129
                // dp tall.
                Box(modifier = Modifier.weight(1f).aspectRatio(0.7753623f)) {
                    val gender = ui.gender
                    ImgData(
                        pb.url,
                        modifier = Modifier.fillMaxSize().clip(commCorner),
                        gender = gender,
                        onClick = {
                            previewMediaPb(resp.albums, index, ownerGender = gender)
                        })
                    if (pb.isVideo) {
                        Box(
                            Modifier.padding(5.dp)
                                .align(Alignment.TopEnd)
                                .clip(RoundedCornerShape(5.dp))
                                .background(AppThemeHolder.colors.surface)
                                .padding(horizontal = 5.dp, vertical = 2.dp)
                        ) {
                            Text(
                                "视频", style = AppThemeHolder.textStyle.tag.txtColor()
                            )
                        }
                    }
                    // Only the third thumbnail shows a count of hidden albums, and only when more
                    // than three exist. For example, five albums give "+2". Tapping the count
                    // opens the album page through toUserAlbum instead of the preview.
                    if (index == 2 && resp.albums.size > 3) {
                        CenterBox(
                            modifier = Modifier.padding(5.dp)
                                .align(Alignment.BottomEnd)
                                .clip(CircleShape)
                                .background(Color.Black.copy(0.3f))
                                .clickableWithoutRipple { toUserAlbum(ui.uid, ui.gender) }
                                .padding(5.dp)
                        ) {
                            Text(
                                "+${resp.albums.size - 3}",
                                style = AppThemeHolder.textStyle.content.surfaceColor()
                            )
                        }
                    }
                }
            }
        }
        V(16)
        // A centred summary with three columns (traits, the relationship sought and the first
        // date), separated by 1 dp bars in the app colour at two different opacities.
        CenterRow(
            Modifier.align(Alignment.CenterHorizontally)
                .clip(commCorner)
                .background(Color(0xFFF0F0F0))
                .padding(horizontal = 30.dp, vertical = 10.dp)
        ) {
            CenterColumn {
                Text(
                    "TA的特质",
                    style = AppThemeHolder.textStyle.des
                )
                V(2)
                Text(
                    ui.traitDes,
                    style = AppThemeHolder.textStyle.content.bold()
                )
            }
            //分割线
            Box(
                Modifier.padding(horizontal = 15.dp)
                    .background(AppThemeHolder.colors.appColor.copy(0.6f))
                    .width(1.dp)
                    .height(30.dp)
            )
            CenterColumn {
                Text(
                    "寻求关系",
                    style = AppThemeHolder.textStyle.des
                )
                V(2)
                Text(
                    ui.seekDes,
                    style = AppThemeHolder.textStyle.content.bold()
                )
            }

            Box(
                Modifier.padding(horizontal = 15.dp)
                    .background(AppThemeHolder.colors.appColor.copy(0.3f))
                    .width(1.dp)
                    .height(30.dp)
            )

            CenterColumn {
                Text(
                    "初次约会",
                    style = AppThemeHolder.textStyle.des
                )
                V(2)
                Text(
                    ui.firstDateDes,
                    style = AppThemeHolder.textStyle.content.bold()
                )
            }
        }

    }

}

/**
 * A when expression over an enum must cover every constant. Adding a new PbTimeLineType value will
 * stop this from compiling until the new value gets a label here.
 */
private fun getDesName(t: PbTimeLineType) = when (t) {
    PbTimeLineType.invite -> "邀约"
    PbTimeLineType.mark -> "打卡"
    PbTimeLineType.timeLine -> "时间线"
}

@Composable
private fun UserTimeline(scope: ColumnScope, resp: PbHomeDetailResp) {
    with(scope) {
        V(20)
        Text(
            "TA的动态", style = AppThemeHolder.textStyle.title
        )

        V(16)
        // Each entry shows a badge with the type label, then the label again joined to the content
        // with " · ", then a 1 dp divider. All entries are composed inside the single list item
        // that holds this section.
        resp.timelines.forEach { item ->
            Column {
                V(10)
                CenterRow {
                    CenterRow(
                        modifier = Modifier.clip(commCorner)
                            .background(Color(0xFFC9955C))
                            .padding(horizontal = 5.dp, vertical = 3.dp)
                    ) {
                        ImgRes(KmpRes.drawable.user_info_mark, 16)
                        H(2)
                        Text(getDesName(item.type), style = AppThemeHolder.textStyle.des.surfaceColor())
                    }
                    H(10)
                    Text(
                        getDesName(item.type) + " · " + item.content,
                        style = AppThemeHolder.textStyle.content
                    )
                }
                V(10)
                Box(Modifier.fillMaxWidth().height(1.dp).background(AppThemeHolder.colors.dividerColor))
            }
        }
    }
}
