/*
 * Reads a chat's stored messages from Room and converts them into Message objects for the chat
 * screen.
 */
package com.dorrenex.chat.pages.msg.im.helper

import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.pages.msg.im.models.LoadMessageResult
import com.dorrenex.chat.pages.msg.im.models.Message
import com.dorrenex.chat.pages.msg.im.models.toMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MessageProvider : CoroutineScope by ChatCoroutineScope {

    /**
     * 获取历史消息
     * @param lastMessage 最后一条消息, null则加载该会话的全部消息
     * @return 加载结果
     */
    suspend fun getHistoryMessage(chatId: String, lastMessage: Message?): LoadMessageResult {
        val entities = withContext(Dispatchers.IO) {
            val ms = lastMessage?.detail?.timestamp ?: 0L
            // A positive timestamp on lastMessage pages 10 rows relative to it. A null
            // lastMessage, missing detail or zero timestamp loads the whole chat.
            if (ms > 0) {
                RoomDb.get().msgDao.getMsgList(chatId, lastMessage!!.detail!!.timestamp, 10)
            } else {
                RoomDb.get().msgDao.getMsgListByChatId(chatId)
            }
        }.distinctBy { it.msgJson.mid } // 按 mid 去重

        println("我的 chatId:$chatId 消息列表:${entities.size}，" +
                " lastMessage:${lastMessage?.detail?.timestamp}")

        val msgList = entities.map { it.msgJson }.map { it.toMessage() }

        // This always returns Success with the flag set to true, even for an empty list.
        return LoadMessageResult.Success(msgList, true)
    }
}
