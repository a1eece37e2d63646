/*
 * Holds one chat channel's summary: its identity, unread and read-position counters, and the last
 * message's fields. Getters derive a user id from the channel id and display text from the last
 * message.
 */
package com.dorrenex.chat.data.local.db.chatChannel

import com.dorrenex.chat.data.pbs.calcWkMsgPayloadDesc
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.beans.UserJson

import io.modifier.kmp.chat.pb.PbMsgType
import io.modifier.kmp.chat.pb.PbWkChannelType

data class ChatChannelEntity(
  val channelId: String = "",
  val channelType: Int = PbWkChannelType.PERSONAL.value,
  val unreadCount: Int = 0,
  val readMaxSeq: Int = 0,
  val readMaxMs: Long = 0,
  val lastMid: String = "",
  val lastMsgSeq: Int = 0,
  val lastMsgType: Int = PbMsgType.msgText.value,
  val lastMsgContent: String = "",
  val lastMsgTime: Long = 0,
) {
  /**
   * Declared outside the constructor, so equals, hashCode, toString and copy ignore it, and a copy
   * starts with user null.
   */
  var user: UserJson? = null

  // Only personal and visitor channels map to a user id
  val uid: String
    get() = when (channelType) {
      PbWkChannelType.PERSONAL.value, PbWkChannelType.VISITOR.value -> {
        SharedHelper.getUidFromWuKongId(channelId)
      }
      else -> ""
    }

  /**
   * Recomputed on each access from lastMsgType and lastMsgContent, so a copy with new values
   * yields fresh text.
   */
  val lastDesc: String
    get() = calcWkMsgPayloadDesc(lastMsgType, lastMsgContent)
}
