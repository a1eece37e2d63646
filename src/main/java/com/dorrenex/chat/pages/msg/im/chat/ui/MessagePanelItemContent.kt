/*
 * Renders one row of the chat message list, picked by index from the held items. System entries
 * get a system-message row, time entries draw nothing, and every other entry is wrapped in an
 * own-side or other-side container whose content is RenderMessage. Click, resend and avatar
 * callbacks come from the held ChatPageAction, and the other user's info comes from
 * ChatPageViewState.
 */
package com.dorrenex.chat.pages.msg.im.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageAction
import com.dorrenex.chat.pages.msg.im.chat.logic.ChatPageViewState
import com.dorrenex.chat.pages.msg.im.chat.ui.msgType.RenderMessage
import com.dorrenex.chat.pages.msg.im.models.ImageMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.MessageUiBean
import com.dorrenex.chat.pages.msg.im.models.SystemMessageUiBean
import com.dorrenex.chat.pages.msg.im.models.TimeMessageUiBean

import io.modifier.kmp.chat.pb.PbGender

/**
 * 消息列表的单条内容：系统消息、自己的消息或对方的消息
 */
class MessagePanelItemContent(
    private val items: List<MessageUiBean>,
    private val photoOwnerGender: (ImageMessageUiBean) -> PbGender?,
    private val chatPageAction: ChatPageAction,
    private val chatState: ChatPageViewState,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // System and time cases are matched before the fallback, so a TimeMessageUiBean renders
        // nothing; index must lie within items or the lookup throws.
        when (val message = items[index]) {
            is SystemMessageUiBean -> {
                SystemMessage(bean = message)
            }

            is TimeMessageUiBean -> {}

            else -> {
                // Gender is looked up only for image messages, so for any other type RenderMessage
                // gets null.
                val mGender = (message as? ImageMessageUiBean)?.let {
                    photoOwnerGender.invoke(it)
                }

                // isOwnMessage picks the side: true adds a resend callback, false shows
                // chatState.otherUser with a nickname.
                message.detail.let { detail ->
                    if (detail.isOwnMessage) {
                        OwnMessageContainer(
                            bean = message,
                            onResend = { chatPageAction.onResendMessage(message) },
                            content = {
                                RenderMessage(
                                    messageUiBean = message,
                                    onClickMessage = chatPageAction.onClickMessage,
                                    gender = mGender
                                )
                            }
                        )


                    } else {
                        //保证显示是对方的
                        FriendMessageContainer(
                            bean = message,
                            userInfo = chatState.otherUser,
                            showNickname = true,
                            onAvatarClick = chatPageAction.onClickAvatar,
                            content = {
                                RenderMessage(
                                    messageUiBean = message,
                                    onClickMessage = chatPageAction.onClickMessage,
                                    gender = mGender
                                )
                            }
                        )
                    }

                }

            }
        }

    }

}
