/*
 * Renders the conversation list from a view state that owns both the rows and the scroll state.
 * Each row is wrapped in a swipe action that offers pin or unpin, plus delete. Tapping a row opens
 * the conversation. Every action is handed back to the view state, and the row only displays what
 * the bean holds: the badge count over the peer's avatar, the name, the time and the last message.
 */
package com.dorrenex.chat.pages.msg.im.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.txtGray
import com.dorrenex.chat.basic.compose.widget.comm.CenterRow
import com.dorrenex.chat.basic.compose.widget.comm.H
import com.dorrenex.chat.basic.compose.widget.comm.HS
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.HeaderByPb
import com.dorrenex.chat.core.ui.components.badge.WeBadge
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionItem
import com.dorrenex.chat.core.ui.components.swipeaction.SwipeActionType
import com.dorrenex.chat.core.ui.components.swipeaction.WeSwipeAction
import com.dorrenex.chat.pages.msg.im.conversation.logic.ConversationPageViewState
import com.dorrenex.chat.pages.msg.im.models.ConversationUiBean
import io.modifier.core.ui.ext.throttleClick

/**
 * 会话列表：点按打开会话，左滑露出置顶 / 删除。
 */
@Composable
fun ConversationPage(pageViewState: ConversationPageViewState) {
    LazyColumn(Modifier.fillMaxSize(), state = pageViewState.listState) {
        // The key joins channel type and channel id, for example "1:abc". The same id under two
        // types therefore stays two items, and rows keep their swipe state when pinning reorders
        // the list. LazyColumn requires these keys to be unique.
        items(pageViewState.conversationUiBeanList, key = { "${it.channelType.value}:${it.channel}" }) { bean ->
            ConversationItem(bean, pageViewState)
        }
    }
}

@Composable
private fun ConversationItem(bean: ConversationUiBean, pageViewState: ConversationPageViewState) {
    // Rebuilt on each recomposition, so the label follows isPinned; a pinned row offers 取消置顶 and
    // an unpinned row offers 置顶.
    val pinAction = SwipeActionItem(SwipeActionType.DANGER, if (bean.isPinned) "取消置顶" else "置顶")
    val deleteAction = SwipeActionItem(SwipeActionType.DANGER, "删除")
    // The click handler tells the actions apart by equality with pinAction. Any other item, which
    // here can only be deleteAction, deletes the conversation. Pinning passes the negated flag, so
    // the same action toggles.
    WeSwipeAction(
        items = listOf(pinAction, deleteAction),
        onClick = { item ->
            if (item == pinAction) pageViewState.pinConversation(bean, !bean.isPinned)
            else pageViewState.deleteConversation(bean)
        }
    ) {
        // 置顶的会话用浅灰底区分
        Row(
            Modifier
                .fillMaxWidth()
                .background(if (bean.isPinned) AppThemeHolder.colors.grayContainer else AppThemeHolder.colors.surface)
                .throttleClick { pageViewState.onClickConversation(bean) }
                .padding(horizontal = 16.dp, vertical = 12.dp), Arrangement.Start, Alignment.CenterVertically
        ) {
            // An unread count of zero or less passes null rather than "0"; a count of 3 passes
            // "3".
            WeBadge(text = bean.unreadMessageCount.takeIf { it > 0 }?.toString(), height = 16.dp) {
                HeaderByPb(bean.user)
            }
            H(12)
            // weight(1f) gives the text column all the width left after the avatar and the 12dp
            // spacer. The last message's ellipsis therefore cuts at the end of the row.
            Column(Modifier.weight(1f), Arrangement.Center, Alignment.Start) {
                CenterRow(horizontalArrangement = Arrangement.Start) {
                    Text(bean.name, style = AppThemeHolder.textStyle.title, maxLines = 1)
                    HS()
                    Text(bean.chatTime, style = AppThemeHolder.textStyle.des.txtGray())
                }
                V(5)
                Text(
                    bean.lastDesc,
                    style = AppThemeHolder.textStyle.content.txtGray(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
