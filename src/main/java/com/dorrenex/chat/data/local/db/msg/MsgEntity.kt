/*
 * Models one stored chat message, defaulting to a text message that is still sending in a personal
 * channel; serverSeq starts at -1 and readSMs at 0.
 */
package com.dorrenex.chat.data.local.db.msg

import com.dorrenex.chat.shared.MsgConst

import io.modifier.kmp.chat.pb.PbWkChannelType

data class MsgEntity(
  val channelId: String = "",
  val channelType: Int = PbWkChannelType.PERSONAL.value,
  val fromWkUid: String = "",
  val msgType: Int = MsgConst.MsgType.text,
  val content: String = "",
  val candyPoint:Float = 0f,
  val wechatId :String = "",
  val msgId: String = "",
  val msgMs: Long = 0,
  val serverSeq: Int = -1,
  val status: Int = MsgConst.MsgStatus.sending,
  val failedReason: String = "",
  val readSMs: Long = 0
)
