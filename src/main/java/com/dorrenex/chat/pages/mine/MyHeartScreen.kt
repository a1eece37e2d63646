/*
 * Shows two lists of users tied to heart marks as swipeable pages under a two-tab header, with one
 * list open only to VIP users. Swipes and tab taps both go through checkTab: a swipe changes the
 * pager's current page, which fires the effect keyed on that page, and a tap calls checkTab
 * directly. checkTab either shows a VIP tip dialog and sends the pager back to page 1, or moves to
 * the chosen page and refreshes that page's paging source in HeartVM. Each page shows a count from
 * the view model's count map and renders its rows with MineUserItem.
 */
package com.dorrenex.chat.pages.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.bold
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.V
import io.modifier.core.ui.ext.noRippleClickable
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.comm.BgPage
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.comm.UserMarkRow
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.core.ui.components.dialog.rememberDialogState
import com.dorrenex.chat.data.feature.user.HeartVM
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.pbs.city
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.nav.Destinations
import com.dorrenex.chat.pages.user.navToUserInfo
import com.dorrenex.chat.pages.vip.diamondVipTipDlg
import com.dorrenex.chat.shared.HeartConst.HeartType
import io.modifier.core.ui.core.hooks.useEffect
import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef
import io.modifier.core.ui.nav.core.Nav
import io.modifier.kmp.chat.pb.PbUserInfoResp
import kotlinx.coroutines.launch
import org.koin.compose.koinInject


/**
 * Pushes the route for this screen onto the app's navigator.
 */
fun navToMyHeartScreen() =
    Nav.to(Destinations.Mine.MyHeartScreenRoute)

@Composable
fun MyHeartScreen() {
    val scope = rememberCoroutineScope()
    val dlg = rememberDialogState()
    // Read as state, so checkTab always sees the current VIP flag, and an update to the stored
    // user info recomposes the screen.
    val mineInfo by KVHolder.myUserinfo.asStateFlow().collectAsState()
    val vm = koinInject<HeartVM>()
    // List index doubles as pager page: 0 is heartMe and 1 is meHeart. The pager below is built
    // with exactly 2 pages to match this list.
    val tabs = remember {
        listOf("心动我的" to HeartType.heartMe, "我心动的" to HeartType.meHeart)
    }
    val pagerState = rememberPagerState(1) { 2 }  // 初始页 1 即我心动的

    // 页面切换校验逻辑（公用函数）
    fun checkTab(i: Int) {
        // The index i is both a tab index and a pager page, so it must stay within 0..1.
        val type = tabs[i].second
        // A non-VIP user who reaches heartMe (i = 0) gets the tip dialog and an early return, so
        // the locked list is never refreshed. The lambda passed to the dialog scrolls the pager
        // back to page 1.
        if (type == HeartType.heartMe && !mineInfo.vipEnable) {
            dlg.diamondVipTipDlg(fullDes = "心动我的列表仅限钻石会员查看噢") {
                scope.launch { pagerState.scrollToPage(1) }   // 退回我心动的
            }
            return
        }
        scope.launch {
            // When the call comes from the page effect, the pager is already on i, so no scroll is
            // issued.
            if (pagerState.currentPage != i) {
                pagerState.scrollToPage(i)
            }
            if (type == HeartType.heartMe) {
                vm.heartMePaging.refresh(false)
            }
            if (type == HeartType.meHeart) {
                vm.meHeartPaging.refresh(false)
            }
        }
    }


    // Pager 页面变更副作用（以 currentPage 为键）
    useEffect(pagerState.currentPage) {
        // This is the only path by which swipes reach the VIP gate.
        checkTab(pagerState.currentPage)
    }

    BgPage(
        centerContent = {
            CenterRow {
                // A tab counts as selected when its type matches the type of the pager's current
                // page.
                tabs.forEachIndexed { i, (text, type) ->
                    val selected = tabs[pagerState.currentPage].second == type

                    // Puts the 28 spacer only between tabs, not before the first one.
                    if (i > 0) H(28)
                    // Scrolling to a new page here also changes currentPage, which fires the page
                    // effect above as well.
                    CenterColumn(Modifier.noRippleClickable { checkTab(i) }) {
                        // A selected tab is bold in the default color, and an unselected tab is
                        // normal weight in gray.
                        val style = AppThemeHolder.textStyle.title
                            .let { if (selected) it.bold() else it }
                            .let { if (selected) it else it.txtGray() }
                        Text(text, style = style)
                        V(5)
                        // The underline stays in the layout but is transparent when its tab is
                        // unselected, so the tab's width does not shift when selection changes.
                        Box(
                            Modifier
                                .height(3.dp)
                                .width(15.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(if (selected) AppThemeHolder.colors.appColor else Color.Transparent)
                        )
                    }
                }
            }
        },
        showBack = false,
    ) {
        HorizontalPager(pagerState) { page ->
            val heartType = tabs[page].second
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                val title = if (heartType == HeartType.heartMe) "心动我的" else "我心动的"
                // Counts are keyed by HeartType. If a type has no entry yet, the title shows 0.
                val countMap by vm.heartCountMapFlow.collectAsState()
                val count = countMap[heartType]
                Text(
                    text = "${title}（${count ?: 0}人）",
                    Modifier.padding(horizontal = AppThemeHolder.config.gap),
                    style = AppThemeHolder.textStyle.content.txtGray()
                )

                V(15)


                // Each page binds to its own paging source, which is the same source that checkTab
                // refreshes.
                if (heartType == HeartType.heartMe) {
                    WithKMPRef(vm.heartMePaging) { _, data ->
                        MineUserItem(data)
                    }
                } else {
                    WithKMPRef(vm.meHeartPaging) { _, data ->
                        MineUserItem(data)
                    }
                }
            }
        }
    }
}

/**
 * Card row for one user: avatar, nickname, marks and an optional city line. Tapping the card opens
 * that user's profile by uid.
 */
@Composable
fun MineUserItem(user: PbUserInfoResp) {
    // Modifier order matters here. The outer paddings form the margin around the card. Shadow and
    // clip share commCorner so the background follows the rounded shape. The click is placed
    // before the inner 12 dp padding, so the whole card is tappable but the margin is not.
    Row(
        Modifier
            .padding(vertical = 6.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .shadow(8.dp, commCorner)
            .clip(commCorner)
            .background(AppThemeHolder.colors.surface)
            .throttleClick { navToUserInfo(user.uid) }
            .padding(12.dp), Arrangement.Start, Alignment.CenterVertically
    ) {
        HeaderByPb(user)
        H(12)
        Column(Modifier, Arrangement.Center, Alignment.Start) {
            Text(user.nickname, style = AppThemeHolder.textStyle.title)
            V(5)
            UserMarkRow(user)
            // The city line and the spacer above it are shown only when the city is non-empty.
            if (user.city.isNotEmpty()) {
                V(5)
                Text(user.city, style = AppThemeHolder.textStyle.content.txtGray())
            }

        }
    }

}
