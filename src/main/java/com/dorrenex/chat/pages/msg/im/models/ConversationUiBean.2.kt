package com.dorrenex.chat.pages.msg.im.models

import com.dorrenex.chat.data.local.db.chatChannel.ChatChannelEntity
import com.dorrenex.chat.data.pbs.toWkMsgContent
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.comm.platform.logd
import io.modifier.kmp.chat.pb.PbUserInfoResp
import io.modifier.kmp.chat.pb.PbWkChannelType
import io.modifier.kmp.chat.pb.PbWkConvSyncRespItem

/*增量更新和本地存取方法 从database取出安全转化成统一类型的函数*/
fun PbWkConvSyncRespItem.toUiBean(
  user: PbUserInfoResp? = null,
): ConversationUiBean {
  logd("服务器 返回 会话信息：$this")

  // Visitor channels and the service account channel both become the one fixed service
  // conversation, keeping only the server's unread count.
  val isServiceConv = channelType == PbWkChannelType.VISITOR.value || channelId == SharedHelper.serviceWukongId

  // Empty recents fall back to an empty placeholder message.
  val lastMessage = recents.lastOrNull()?.toWkMsgContent()?.toMessage() ?: makeEmptyLastMessage()

  // The final copy sets time, preview, seq and mid on both branches, replacing the service
  // placeholder preview.
  return (if (isServiceConv)
    makeEmptyServiceConversation().copy(
      unread = unread,
    )
  else
    ConversationUiBean(
      id = channelId,
      type = PbWkChannelType.fromValue(channelType)!!,
      unread = unread,
      user = user,
    )
      ).copy(
    showMs = lastMessage.detail.showMs,
    formatMessage = lastMessage.formatMessage,
    serverSeq = lastMessage.detail.serverSeq,
    serverMid = lastMessage.detail.serverMid,
  )
}

/**
 * Mirrors the server mapping from stored columns; an unknown channel type throws via !! in both.
 */
fun ChatChannelEntity.toUiBean(
  user: PbUserInfoResp?,
): ConversationUiBean {
  logd("數據庫 返回 会话信息：$this")

  val isServiceConv = channelType == PbWkChannelType.VISITOR.value || channelId == SharedHelper.serviceWukongId

  return (if (isServiceConv)
    makeEmptyServiceConversation().copy(
      unread = unreadCount,
    )
  else
    ConversationUiBean(
      id = channelId,
      type = PbWkChannelType.fromValue(channelType)!!,
      unread = unreadCount,
      user = user,
    )
      ).copy(
    showMs = lastMsgTime,
    formatMessage = lastDesc,
    serverSeq = lastMsgSeq,
    serverMid = lastMid,
  )
}

fun makeEmptyServiceConversation() = ConversationUiBean(
  id = SharedHelper.serviceWukongId,
  type = PbWkChannelType.VISITOR,
  unread = 0,
  formatMessage = "点击开始咨询(若客服离线，请留言)",
  user = PbUserInfoResp(
    uid = SharedHelper.SERVICE_ID,
    name = "在线客服",
  ),
)
