/*
 * Draws the chat history as a reverse-layout LazyColumn, so the first element of messageUiBeanList
 * sits at the bottom and later elements stack upward. Each row is handed to
 * MessagePanelItemContent, and one trailing item at the top either marks the end of history or
 * shows a spinner that requests older messages when it enters composition. OwnMessageContainer and
 * FriendMessageContainer wrap a bubble supplied by the caller. They add the send-state indicator,
 * timestamp, avatar and nickname, while the small text helpers style time and system lines.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrenex.chat.basic.compose.AppLoading
import io.modifier.core.ui.ext.noRippleClickable
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import com.dorrenex.chat.basic.compose.theme.errorColor
import io.modifier.core.ui.theme.size
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import com.dorrenex.chat.basic.compose.widget.comm.V
import com.dorrenex.chat.comm.ImgData
import com.dorrenex.chat.data.pbs.defHeaderRes
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageAction
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageViewState
import com.dorrenex.chat.pages.msg.im.chat.logic.LoadMessageViewState
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.MessageState
import com.dorrenex.chat.pages.msg.im.models.MessageUiBean
import com.dorrenex.chat.pages.msg.im.models.SystemMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.TimeMessageUiBean

import io.modifier.kmp.chat.pb.PbGender
import io.modifier.kmp.chat.pb.PbUserInfoResp

/**
 * Compile-time switch for DebugMsgInfo. While it is false, no debug text is composed under any
 * message.
 */
private const val showDebugInfo = false

@Composable
fun MessagePanel(
    chatState: ChatPageViewState,
    loadState: LoadMessageViewState,
    chatPageAction: ChatPageAction,
    photoOwnerGender: (ImageMessageUiBean) -> PbGender?,
    loadHistoryMsgList: () -> Unit
) {
    // With reverseLayout the list starts at the bottom, so the 60dp bottom padding is extra space
    // below the element at index 0. The 10dp top padding sits above the trailing load item.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = chatState.listState,
        contentPadding = PaddingValues(top = 10.dp, bottom = 60.dp),
        reverseLayout = true,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole list is read once per content pass and passed with each index, so the item
        // renderer gets both the element and its neighbours' container rather than the element
        // alone.
        val messageUiBeanList = chatState.messageUiBeanList

        // Keying by msgId keeps each row's composition and scroll anchor attached to its message
        // when new ones are inserted. LazyColumn requires unique keys, so two beans with the same
        // msgId make it throw. contentType lets rows of the same message type reuse each other's
        // compositions.
        itemsIndexed(
            items = messageUiBeanList,
            key = { _, it -> it.detail.msgId },
            contentType = { _, it -> it.type }
        ) { index, _ ->

            MessagePanelItemContent(
                messageUiBeanList,
                photoOwnerGender,
                chatPageAction,
                chatState
            )(this, index)
        }

        // Emitted after every message, so under reverseLayout it appears above the oldest message,
        // at the top of the scrolled history.
        item {
            if (loadState.loadFinish) {
                Text(
                    modifier = Modifier.padding(top = 20.dp),
                    style = AppThemeHolder.textStyle.des,
                    text = "--没有更多消息了--"
                )
            } else {
                // While history is not finished, scrolling this item into view composes the
                // spinner and starts the load below.
                CenterBox {
                    AppLoading()
                    // The Unit key makes the effect run once each time this item enters
                    // composition. If a load ends without setting loadFinish while the item stays
                    // on screen, no second request starts until the item leaves and re-enters
                    // composition.
                    LaunchedEffect(Unit) {
                        loadHistoryMessages(chatState, loadHistoryMsgList)
                    }
                }
            }

        }
    }
}

/**
 * Shows server sequence, message id and formatted read time under a bubble, only when
 * showDebugInfo is true.
 */
@Composable
private fun DebugMsgInfo(bean: MessageUiBean) {
    if (showDebugInfo) {
        Text(text = "serverSeq: " + bean.detail.serverSeq)
        Text(text = "mid: " + bean.detail.msgId)
        Text(text = "readMs: " + TimeUtil.formatTimeFull(bean.detail.readMs))
    }
}

/**
 * Fixed 20dp slot beside an own message. Sending shows a thin spinner, and SendFailed shows a red
 * warning icon that calls onResend on tap. Completed draws nothing, but the box still takes its
 * 20dp, so bubbles line up whatever their state.
 */
@Composable
private fun MessageState(modifier: Modifier, state: MessageState, onResend: () -> Unit) {
    Box(
        modifier = modifier.size(20.dp), contentAlignment = Alignment.TopStart
    ) {
        when (state) {
            MessageState.Sending -> {
                CircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    color = AppThemeHolder.colors.appColor,
                    strokeWidth = 2.dp
                )
            }

            is MessageState.SendFailed -> {
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .noRippleClickable { onResend() },
                    imageVector = Icons.Outlined.Warning,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Color.Red)
                )
            }

            MessageState.Completed -> Unit
        }
    }
}


/**
 * Right-aligned layout for the user's own message, ending 10dp from the screen edge. The weighted
 * column takes the width left in the row and pushes its children to the end.
 */
@Composable
internal fun OwnMessageContainer(
    bean: MessageUiBean,
    onResend: () -> Unit,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 10.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.End
        ) {


            // The reason text is shown above the bubble.
            if (bean.detail.state is MessageState.SendFailed) {
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = bean.detail.state.reason,
                    style = AppThemeHolder.textStyle.content.errorColor()
                )
            }

            // The 20dp start padding keeps the state slot and bubble off the column's leading
            // edge. spacedBy(20.dp, Alignment.End) puts 20dp between the state slot and the bubble
            // and packs both to the right.
            Row(
                modifier = Modifier.padding(start = 20.dp),
                horizontalArrangement = (Arrangement.spacedBy(
                    20.dp, Alignment.End
                )),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The state slot comes before the bubble, so the spinner or warning icon sits on
                // the bubble's left.
                MessageState(modifier = Modifier, state = bean.detail.state, onResend = { onResend() })
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    content()
                    V(5)
                    // The send time sits under the bubble in 11sp description style, right-aligned
                    // by the enclosing column.
                    Text(
                        text = bean.detail.chatTime,
                        style = AppThemeHolder.textStyle.des.size(size = 11)
                    )
                }
            }

            DebugMsgInfo(bean)
        }
    }
}

/**
 * Left-aligned layout for another user's message: a clickable avatar, then a column with the
 * nickname, bubble and time, starting 10dp from the left edge.
 */
@Composable
internal fun FriendMessageContainer(
    bean: MessageUiBean,
    userInfo: PbUserInfoResp,
    showNickname: Boolean,
    onAvatarClick: (PbUserInfoResp) -> Unit,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Avatar(
            userInfo,
            modifier = Modifier.padding(end = 6.dp),
            onAvatarClick = onAvatarClick
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The Nickname text is composed even when showNickname is false; it just gets an empty
            // string instead of being removed.
            Nickname(
                modifier = Modifier.padding(end = 6.dp),
                if (showNickname) userInfo.nickname else ""
            )

            Row(
                modifier = Modifier.padding(end = 20.dp),
                horizontalArrangement = (Arrangement.spacedBy(
                    20.dp, Alignment.Start
                )),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The weighted box lets the bubble use the row width left after the 20dp end
                // padding, and keeps it top-start aligned.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        content()

                        V(5)
                        Text(
                            modifier = Modifier.align(Alignment.Start),
                            text = bean.detail.chatTime,
                            style = AppThemeHolder.textStyle.des.size(size = 11)
                        )

                    }
                }
            }

            DebugMsgInfo(bean)
        }
    }
}

/**
 * 46dp circular avatar with a 2dp secondary-colour ring. A blank avatar string, including
 * whitespace-only, falls back to defHeaderRes(). A click passes the whole PbUserInfoResp back to
 * the caller.
 */
@Composable
private fun Avatar(
    userInfo: PbUserInfoResp,
    modifier: Modifier = Modifier,
    onAvatarClick: (PbUserInfoResp) -> Unit
) {
    ImgData(
        modifier = modifier
            .size(46.dp)
            .clip(CircleShape)
            .border(2.dp, AppThemeHolder.colors.secondaryColor, CircleShape),
        model = userInfo.avatar.takeIf { it.isNotBlank() } ?: userInfo.defHeaderRes(),
        gender = userInfo.gender,
        onClick = { onAvatarClick(userInfo) }
    )
}

/**
 * Single-line nickname at 13sp; longer names are cut with an ellipsis.
 */
@Composable
private fun Nickname(modifier: Modifier = Modifier, text: String) {
    Text(
        modifier = modifier,
        text = text,
        fontSize = 13.sp,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * The two padding calls stack. Top space is 20 + 4 = 24dp, bottom is 4dp and each side is 6dp.
 */
@Composable
private fun TimeMessage(bean: TimeMessageUiBean) {
    Text(
        modifier = Modifier
            .padding(top = 20.dp)
            .padding(horizontal = 6.dp, vertical = 4.dp), text = bean.formatMessage,
        style = AppThemeHolder.textStyle.des
    )
}

/**
 * Same styling and padding as TimeMessage: 24dp above, 4dp below and 6dp at the sides, in
 * description style.
 */
@Composable
internal fun SystemMessage(bean: SystemMessageUiBean) {
    Text(
        modifier = Modifier
            .padding(top = 20.dp)
            .padding(horizontal = 6.dp, vertical = 4.dp), text = bean.formatMessage,
        style = AppThemeHolder.textStyle.des
    )
}
