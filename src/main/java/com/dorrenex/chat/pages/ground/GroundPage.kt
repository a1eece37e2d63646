/*
 * Shows a paged feed screen with three feeds, but only after location permission is granted.
 * GroundPage checks the permission every two seconds. Until it is granted, the screen shows only a
 * tap-to-request prompt; once it is granted, polling pauses. The full layout has a title, a row of
 * three TopTab cards driving a shared PagerState, and a HorizontalPager whose page index picks
 * which paging source to render. A floating add button navigates according to the current page.
 * rememberGroundPageState collects the stored user info and teen-mode flag and rebuilds
 * GroundPageState whenever either of them or the pager changes.
 */
package com.dorrenex.chat.pages.ground

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.TextBtn
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.data.feature.task.TaskVM
import com.dorrenex.chat.data.feature.timeline.TimelineVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.ground.timeline.navToAddInvite
import com.dorrenex.chat.pages.ground.timeline.navToAddMark
import com.dorrenex.chat.platform.hasLocationPermission
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.ui.TipNotifier
import io.modifier.core.ui.core.hooks.time.useTimestamp
import io.modifier.core.ui.core.hooks.data.useState
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef
import io.modifier.core.ui.nav.core.Nav
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.koin.compose.koinInject

@OptIn(ExperimentalSharedTransitionApi::class, ExperimentalFoundationApi::class)
@Composable
fun GroundPage(groundPageState: GroundPageState,
               sharedTransitionScope: SharedTransitionScope? = null,
               animatedVisibilityScope: AnimatedVisibilityScope? = null,
               requestLocation: () -> Unit) {
    // This scope runs the tab-click scroll, because scrollToPage is a suspend function and cannot
    // be called from the click lambda directly.
    val scope = rememberCoroutineScope()
    val taskVM = koinInject<TaskVM>()
    val timelineVM = koinInject<TimelineVM>()

    // The permission is read once at first composition as the starting value; after that, only the
    // polling callback updates it through setLocation.
    val (isLocation, setLocation) = useState(hasLocationPermission())
    //每2秒检查一次定位权限，获得权限后停止检查
    //判断是否有定位权限，如果没有则显示请求引导界面
    val timestamp = useTimestamp({
        interval = 2.seconds
        // Each tick stores the fresh permission result, so a grant made outside the app triggers
        // recomposition into the full layout.
        callback = {
            setLocation(hasLocationPermission())
        }
    })

    // This effect is keyed on isLocation, so it runs when the flag changes; once it is true, the
    // timer is paused and no further checks happen here.
    useEffect(isLocation) {
        if (isLocation) {
            timestamp.pause()
        }
    }
    // The early return keeps everything below, including the view models' paging lists, from
    // composing without permission. Both the full-screen tap and the button call requestLocation.
    if (isLocation.not()) {
        CenterColumn(Modifier.fillMaxSize().statusBarsPadding().clickableWithoutRipple {
            requestLocation()
        }) {
            TextBtn("点击,授予定位权限，体验完整功能") {
                requestLocation()
            }
        }
       return
    }
    CenterColumn(Modifier.fillMaxSize().statusBarsPadding()) {
        V(12)
        Text("广场", style = AppThemeHolder.textStyle.title)
        V(12)
        CenterRow(modifier = Modifier.padding(horizontal = AppThemeHolder.config.gap)) {
            // List position is the page index. Entries 0, 1 and 2 must stay aligned with the when
            // branches in the pager and with the page count of 3 in rememberGroundPageState.
            val dataSource = listOf(
                TopTabBean(
                    name = "任务红包",
                    icon = KmpRes.drawable.icon_task_tab,
                    colorInt = Color(0xFFFF67A4).toArgb()
                ),
                TopTabBean(
                    name = "同城邀约",
                    icon = KmpRes.drawable.icon_invite_tab,
                    colorInt = Color(0xFFFCAC3F).toArgb()
                ),
                TopTabBean(
                    name = "地点打卡",
                    icon = KmpRes.drawable.icon_mark_tab,
                    colorInt = Color(0xFF37E2AC).toArgb()
                )
            )
            // A spacer goes only before tabs after the first, so three tabs get two 11dp gaps and
            // no leading gap.
            dataSource.forEachIndexed { index, item ->
                if (index > 0) {
                    Box(Modifier.width(11.dp))
                }
                // Selection is derived from currentPage, so the highlight follows swipes as well
                // as tab clicks.
                TopTab(
                    item.name,
                    item.icon,
                    Color(item.colorInt),
                    index = index,
                    isSelected = groundPageState.pagerState.currentPage == index,
                ) {
                    scope.launch {
                        // scrollToPage jumps straight to the page without animating.
                        groundPageState.pagerState.scrollToPage(index)
                    }
                }
            }
        }
        V(12)
        // weight(1f) gives the pager all height left in the column, and the Box lets the add
        // button overlay the pager at BottomEnd.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            HorizontalPager(groundPageState.pagerState) {
                when (it) {
                    0 -> {
                        // The item index supplied by WithKMPRef is ignored; each branch renders
                        // only the item from its own paging source.
                        WithKMPRef(taskVM.taskPaging) { _, item ->
                            TaskItem(item,
                                sharedTransitionScope = sharedTransitionScope,
                                animatedVisibilityScope = animatedVisibilityScope
                            )
                        }
                    }

                    1 -> {
                        // The flag is true when the viewer's gender differs from the poster's. A
                        // missing user yields null, which counts as different unless the viewer's
                        // gender is also null.
                        WithKMPRef(timelineVM.inviteKmpPaging) { _, item ->
                            InviteItem(item, groundPageState.mineInfo.gender != item.user?.gender)
                        }
                    }

                    2 -> {
                        WithKMPRef(timelineVM.markKmpPaging) { _, item ->
                            LocationMarkItem(item, groundPageState.mineInfo.gender != item.user?.gender)
                        }
                    }

                }
            }
            // 发布按钮
            if (groundPageState.pagerState.currentPage == 0 && groundPageState.mineInfo.isMan().not()) {
                //女生无法发布任务
            } else {
                // The button is hidden only on page 0 when isMan() is false; on pages 1 and 2 it
                // is shown to every user.
                ImgRes(
                    KmpRes.drawable.icon_ground_add, modifier = Modifier.padding(AppThemeHolder.config.gap).padding(bottom = 20.dp).align(Alignment.BottomEnd).size(54.dp)
                        .clip(
                            CircleShape
                        ).background(AppThemeHolder.colors.gray).shadow(8.dp, CircleShape).noRippleClickable {
                            // currentPage is read when the click happens, so the target matches
                            // the page on screen at that moment rather than at composition time.
                            if(groundPageState.pagerState.currentPage == 0) {
                                // Teen mode blocks only the page-0 action with a tip; the invite
                                // and mark actions are not checked against it.
                                if(groundPageState.teenMode) {
                                    TipNotifier.notifyTipEvent("青少年模式已开启，请勿使用此功能")
                                    return@noRippleClickable
                                }
                                Nav.to(Destinations.Ground.TaskCustomScreenRoute)
                            }else if(groundPageState.pagerState.currentPage == 1) {
                                navToAddInvite()
                            }else if(groundPageState.pagerState.currentPage == 2) {
                                navToAddMark()
                            }
                        }
                )
            }
        }
    }
}

@Composable
fun RowScope.TopTab(
    name: String,
    icon: DrawableResource,
    color: Color,
    index: Int,
    isSelected: Boolean,
    onClick: (index: Int) -> Unit
) {
    // One shape is shared by border, background and clip so that all three draw matching corners.
    val shape = RoundedCornerShape(10.dp)
    Column(
        modifier = run {
            // Width comes from the weight and height is width divided by the ratio. For example, a
            // 100dp-wide tab becomes about 81.7dp tall.
            Modifier
                .weight(1f) // 填充剩余空间
                .aspectRatio(1.224719f) // 关键：保持宽高比
                .run {
                    // The border is added only when the tab is selected; otherwise the modifier
                    // chain passes through unchanged.
                    if (isSelected) {
                        border(2.dp, color, shape)
                    } else {
                        this
                    }
                }
                .background(
                    color = color.copy(alpha = 0.2f), // 浅色背景
                    shape = shape
                )
                .clip(shape)
                .throttleClick {
                    // The tab's own index is passed back, so the caller's lambda does not need to
                    // capture it. throttleClick limits rapid repeat taps.
                    onClick(index)
                }

        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImgRes(icon = icon, size = 40)
        V(8)
        Text(name, style = AppThemeHolder.textStyle.content.txtGray())
    }
}

@Composable
fun rememberGroundPageState(pagerState: PagerState = rememberPagerState { 3 }): GroundPageState {
    // The user info collects from the StateFlow's current value, while teenMode starts as false
    // until the flow emits. Both are collected only while the lifecycle is active.
    val mineInfo = KVHolder.myUserinfo.asStateFlow().collectAsStateWithLifecycle()
    val teenMode = KVHolder.teenMode.asStateFlow().collectAsStateWithLifecycle(false)

    // The state is keyed on all three inputs, so any change builds a new GroundPageState snapshot
    // instead of mutating the old one, and readers recompose with the new values.
    return remember(mineInfo.value, teenMode.value, pagerState) {
        GroundPageState(mineInfo.value, teenMode.value, pagerState)
    }
}
