/*
 * Declares the suspend data-access contract for stored MsgEntity rows on top of BaseDBDAO. Rows
 * are selected by server message ids, by a client message id, or by a channel given as channelId
 * plus channelType, the pair MsgEntity carries. Read state can advance by a time cutoff or a
 * sequence cutoff, each stamped with nowMs.
 */
package com.dorrenex.chat.data.local.db.msg

import com.dorrenex.chat.data.local.db.BaseDBDAO

interface MsgDao : BaseDBDAO<MsgEntity> {
  suspend fun getMsgs(): List<MsgEntity>

  suspend fun deleteMsgByServerMessageId(serverMessageId: String): Int

  suspend fun getMsgList(serverMessageIds: List<String>): List<MsgEntity>

  suspend fun getMsgListByChannel(channelId: String, channelType: Int, limit: Int): List<MsgEntity>

  suspend fun getMsgListByChannelUpToSeq(channelId: String, channelType: Int, maxSeq: Int, limit: Int): List<MsgEntity>

  suspend fun getMaxSeq(channelId: String, channelType: Int): Int

  suspend fun deleteMsgByChannel(channelId: String, channelType: Int): Int

  suspend fun countUnread(channelId: String, channelType: Int): Int

  suspend fun getFailedMsgList(channelId: String, channelType: Int, maxMs: Long, limit: Int): List<MsgEntity>

  suspend fun markReadByMaxMsgMs(channelId: String, channelType: Int, maxMs: Long, nowMs: Long): Int

  suspend fun markReadByMaxSeq(channelId: String, channelType: Int, seq: Int, nowMs: Long): Int

  suspend fun selectUnread(channelId: String, channelType: Int): List<MsgEntity>

  /**
   * serverMid, failedReason, channelId and clientMid are all Strings, and several Ints sit side by
   * side, so swapped arguments still compile; named arguments guard against that.
   */
  suspend fun updateMsgServerMid(
    msgMs: Long, serverSeq: Int,
    serverMid: String, status: Int,
    failedReason: String, channelId: String,
    channelType: Int, clientMid: String
  ): Int

  suspend fun updateReadMs(channelId: String, channelType: Int, nowMs: Long): Int

  suspend fun updateSendStateByClientMid(channelId: String, channelType: Int, clientMid: String, status: Int): Int
}
