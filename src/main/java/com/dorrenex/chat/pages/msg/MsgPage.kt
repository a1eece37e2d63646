/*
 * Builds the messages screen as a column over a full-screen background image, with a header row
 * above a two-page horizontal pager. The header shows the WuKongIM connection state collected from
 * ConversationProvider. It also holds one tab per page, whose selection follows
 * pagerState.currentPage, and an action button that changes with the current page. Page 0 renders
 * ConversationPage from conversationViewModel, and page 1 renders the notice paging list held by
 * noticeVM. Tab clicks, the offline badge and the mark-all-read button all launch work on one
 * remembered coroutine scope.
 */
package com.dorrenex.chat.pages.msg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.dorrenex.chat.basic.compose.AppLoading
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import io.modifier.core.ui.theme.color
import io.modifier.core.ui.theme.size
import io.modifier.core.ui.ext.throttleClick
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.CenterColumn
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.TextBtn
import com.dorrenex.chat.basic.compose.widget.comm.V
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dorrenex.chat.comm.ImgRes
import com.dorrenex.chat.comm.commCorner
import com.dorrenex.chat.data.feature.notice.NoticeVM
import com.dorrenex.chat.pages.AppViewModel
import com.dorrenex.chat.pages.msg.im.conversation.ConversationPage
import com.dorrenex.chat.pages.msg.im.conversation.logic.ConversationViewModel
import com.dorrenex.chat.pages.msg.im.helper.provider.ConversationProvider
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import com.dorrenex.chat.res.KmpRes

import io.modifier.core.ui.core.kmpPaging.util.WithKMPRef

import kotlinx.coroutines.launch

@Composable
fun MsgPage(
    appVM: AppViewModel,
    conversationViewModel: ConversationViewModel,
    noticeVM: NoticeVM
) {
    // This scope is cancelled when MsgPage leaves the composition, so pending scroll, reconnect
    // and mark-read jobs stop with it.
    val scope = rememberCoroutineScope()
    // The page count is fixed at 2, matching the two tab titles and the two branches of the
    // pager's when, so all three must change together.
    val pagerState = rememberPagerState(pageCount = { 2 })

    // WuKongIM 连接状态
    val imState by ConversationProvider.wkConnState.collectAsStateWithLifecycle(WukongClient.LcState.Idle)
    // Keying the effect on the owner restarts the repeat loop if a different lifecycle owner is
    // provided.
    val lifecycleOwner = LocalLifecycleOwner.current
LaunchedEffect(lifecycleOwner) {
    // Lifecycle.State.RESUMED：Activity 在前台，用户可见
    // Lifecycle.State.STARTED：Activity 可见但可能失去焦点（如弹窗出现时）
    // 使用 RESUMED 作为触发条件，在用户切回 App 时调用 backToFront
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // repeatOnLifecycle runs this block each time the owner reaches RESUMED, including the
        // first resume, and cancels it when the owner drops below RESUMED.
        ConversationProvider.backToFront()
    }
}

    Box(
        modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.3f)),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is drawn first inside the Box, so the column below paints over it; FillBounds
        // stretches it to the full size and ignores its aspect ratio.
        ImgRes(
            KmpRes.drawable.mask_bg,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.FillBounds
        )
        // statusBarsPadding keeps the header clear of the system status bar, while the background
        // image still extends beneath it.
        CenterColumn(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            V(20)

            CenterRow(modifier = Modifier.padding(horizontal = 16.dp)) {

                // 连接状态指示
                CenterBox(modifier = Modifier) {
                    // Only Connected, Disconnected and Connecting draw anything here. Any other
                    // state, including the Idle initial value used before the flow emits, leaves
                    // this box empty.
                    when (imState) {
                        is WukongClient.LcState.Connected -> {
                            CenterBox(
                                modifier = Modifier.clip(commCorner)
                                    .background(AppThemeHolder.colors.success)
                                    .padding(horizontal = 5.dp, vertical = 2.dp),
                                content = ComposableSingletonsMsgPage.onlineLabel
                            )
                        }
                        is WukongClient.LcState.Disconnected -> {
                            CenterBox(
                                modifier = Modifier.clip(commCorner)
                                    .background(AppThemeHolder.colors.error)
                                    .padding(horizontal = 5.dp, vertical = 2.dp).noRippleClickable {
                                        // Tapping the red offline badge makes the same backToFront
                                        // call as the resume effect, without the user leaving and
                                        // returning to the app.
                                        scope.launch {
                                            ConversationProvider.backToFront()
                                        }
                                    },
                                content = ComposableSingletonsMsgPage.offlineLabel
                            )
                        }
                        is WukongClient.LcState.Connecting -> {
                            AppLoading()
                        }
                        else -> {}
                    }
                }

                H(20)

                // 双向滚动Tab（聊天/通知）
                val tabs = listOf("聊天", "通知")
                // Each tab after the first gets 24dp of leading space, and a tab's index is also
                // the pager page it scrolls to.
                tabs.forEachIndexed { index, title ->
                    if (index > 0) H(24)
                    val isSelected = pagerState.currentPage == index
                    // Only the second tab can carry the red dot, which shows when
                    // noticeUnreadCountState is above zero. Reading intValue here makes the header
                    // recompose when the count changes.
                    val hasDot = index == 1 && noticeVM.noticeUnreadCountState.intValue > 0
                    // scrollToPage jumps without animation, and the highlight then moves because
                    // isSelected is recomputed from currentPage.
                    MsgTab(title, index, isSelected, hasDot) { page ->
                        scope.launch { pagerState.scrollToPage(page) }
                    }
                }

                HS()

                // 右侧按钮：根据当前页面显示不同按钮
                if (pagerState.currentPage == 0) {
                    // 聊天页：显示通讯录按钮
                    CenterBox(
                        modifier = Modifier.size(26.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                            .throttleClick {
                                navToContactScreen()
                            },
                        content = ComposableSingletonsMsgPage.contactIcon
                    )
                } else {
                    // 通知页：显示全部已读按钮
                    TextBtn(
                        "全部已读",
                        Modifier,
                        14,
                        color = AppThemeHolder.colors.secondaryColor
                    ) {
                        scope.launch {
                            // The notice list is refreshed only when markNoticeAllRead returns
                            // true; on false the list keeps its current items.
                            val success = noticeVM.markNoticeAllRead()
                            if (success) {
                                noticeVM.noticeKmpPaging.refresh()
                            }
                        }
                    }
                }
            }

            V(12)

            // 聊天/通知 双页
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) { page ->
                when (page) {
                    // Page 0 receives only pageViewState, not the whole ConversationViewModel.
                    0 -> ConversationPage(conversationViewModel.pageViewState)
                    else -> {
                        // Every page index other than 0 falls into this branch, so with a page
                        // count of 2 it is the notices page; the header adds one item above the
                        // notice rows.
                        WithKMPRef(
                            noticeVM.noticeKmpPaging,
                            header = {
                                item(content = ComposableSingletonsMsgPage.noticeListHeaderSpacer)
                            },
                            itemContent = ComposableSingletonsMsgPage.noticeItem
                        )
                    }
                }
            }
        }
    }
}

// ==================== 双向滚动Tab ====================
@Composable
private fun RowScope.MsgTab(title: String, index: Int, selected: Boolean, hasBadge: Boolean, onClick: (Int) -> Unit) {
    // 使用项目主题样式：选中时 content 22sp，未选中 content 16sp
    val style = AppThemeHolder.textStyle.content.size(if (selected) 22 else 16).color(
        if (selected) AppThemeHolder.colors.txtColor else AppThemeHolder.colors.txtGray
    )
    // Tapping the title passes the tab's own index back through onClick, so the caller chooses the
    // target page; no ripple is drawn.
    Text(
        title, modifier = Modifier.noRippleClickable { onClick(index) },
        style = style
    )
    // 通知有未读消息时显示红点
    if (hasBadge) {
        // The dot is a sibling in the caller's RowScope, placed right after the title with 3dp of
        // start padding, so it follows the text instead of overlapping it.
        Box(
            modifier = Modifier
                .padding(start = 3.dp)
                .size(10.dp)
                .clip(CircleShape)
                .background(Color.Red)
        )
    }
}
