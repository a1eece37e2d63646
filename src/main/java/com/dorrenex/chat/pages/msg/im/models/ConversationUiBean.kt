/*
 * Turns a server sync item or a local channel entity into the same ConversationUiBean row. Both
 * converters send the customer-service conversation, found by VISITOR type or the shared service
 * id, to a fixed template that keeps only the unread count. They then overlay the last-message
 * fields by copy. Display properties read the optional user and fall back when it is null.
 */
package com.dorrenex.chat.pages.msg.im.models

import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelEntity
import com.dorrenex.chat.data.pbs.age
import com.dorrenex.chat.data.pbs.vipEnable
import com.dorrenex.chat.data.pbs.isMan
import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.pages.msg.im.chat.utils.TimeUtil
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.comm.platform.logd

import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbWkChannelType
import io.modifier.kmp.chat.pb.PbWkConvSyncRespItem

data class ConversationUiBean(
    val channel: String,
    val channelType: PbWkChannelType = PbWkChannelType.PERSONAL,
    val unreadMessageCount: Int,
    val lastMid: String = "",
    val lastSeq: Int = 0,
    val lastMsgTime: Long = 0L,
    val lastDesc: String = "",
    val isPinned: Boolean = false,
    var user: PbUserInfoResp? = null,
) {

    /**
     * Maps the channel type to a UI category; any type other than PERSONAL, GROUP or VISITOR
     * becomes Unknown.
     */
    val type: ConversationUiType
        get() = when (channelType) {
            PbWkChannelType.PERSONAL -> ConversationUiType.C2C
            PbWkChannelType.GROUP -> ConversationUiType.Group
            PbWkChannelType.VISITOR -> ConversationUiType.Service
            else -> ConversationUiType.Unknown
        }

    /** 头像 */
    val faceUrl: String get() = user?.avatar ?: "x"

    /** 名称 */
    val name: String get() = user?.nickname ?: "--"

    /** 年龄 */
    val age: Int get() = user.age

    /** 是否男性 */
    val isMale: Boolean get() = user?.isMan() ?: false

    /** 是否VIP */
    val vipEnable: Boolean get() = user?.vipEnable() ?: false

    /** 是否认证 */
    val realAuth: Boolean get() = user?.isRealAuth ?: false

    /** 聊天时间 */
    val chatTime: String get() = TimeUtil.toChatTime(lastMsgTime)
}

fun makeEmptyLastMessage(text: String = "") = makeEmptyMessage(text)

/*增量更新和本地存取方法 从database取出安全转化成统一类型的函数*/
fun PbWkConvSyncRespItem.toUiBean(
    user: PbUserInfoResp? = null,
): ConversationUiBean {
    logd("服务器 返回 会话信息：$this")

    // Either condition selects the service template, so a VISITOR item with a different channel id
    // is also collapsed onto the shared service channel.
    val isServiceConv = channelType == PbWkChannelType.VISITOR.value || channelId == SharedHelper.serviceWukongId

    // Only the newest entry of recents is used; an empty list or a null conversion yields the
    // empty placeholder message.
    val lastMessage = recents.lastOrNull()?.toWkMsgContent()?.toMessage() ?: makeEmptyLastMessage()

    // The outer copy applies to both branches, so the service template's preset description is
    // replaced by the last message's preview.
    return (if (isServiceConv)
        makeEmptyServiceConversation().copy(
            unreadMessageCount = unread,
        )
    else
        ConversationUiBean(
            channel = channelId,
            channelType = PbWkChannelType.fromValue(channelType)!!,
            unreadMessageCount = unread,
            user = user,
        )
            ).copy(
            lastMsgTime = lastMessage.detail.showMs,
            lastDesc = lastMessage.formatMessage,
            lastSeq = lastMessage.detail.serverSeq,
            lastMid = lastMessage.detail.serverMid,
        )
}

fun ChatChannelEntity.toUiBean(
    user: PbUserInfoResp?,
): ConversationUiBean {
    logd("數據庫 返回 会话信息：$this")

    val isServiceConv = channelType == PbWkChannelType.VISITOR.value || channelId == SharedHelper.serviceWukongId

    // The stored last-message values override the service template's fields too, including its
    // preset description.
    return (if (isServiceConv)
        makeEmptyServiceConversation().copy(
            unreadMessageCount = unreadCount,
        )
    else
        ConversationUiBean(
            channel = channelId,
            channelType = PbWkChannelType.fromValue(channelType)!!,
            unreadMessageCount = unreadCount,
            user = user,
        )
            ).copy(
            lastMsgTime = lastMsgTime,
            lastDesc = lastDesc,
            lastSeq = lastMsgSeq,
            lastMid = lastMid,
        )
}

/**
 * Builds a fixed service conversation on the shared service id with zero unread, a preset prompt
 * as description and a synthetic user from the service uid.
 */
fun makeEmptyServiceConversation() = ConversationUiBean(
    channel = SharedHelper.serviceWukongId,
    channelType = PbWkChannelType.VISITOR,
    unreadMessageCount = 0,
    lastDesc = "点击开始咨询(若客服离线，请留言)",
    user = PbUserInfoResp(
        uid = SharedHelper.SERVICE_ID,
        nickname = "在线客服",
    ),
)
