/*
 * Room queries on t_chat, matched by chat_id, added to the generic operations inherited from
 * BaseDBDAO.
 */
package com.dorrenex.chat.data.local.db.chat

import androidx.room.Dao
import androidx.room.Query
import com.dorrenex.chat.data.local.db.BaseDBDAO

/**
 * The Int results are the counts of rows changed, so they are 0 when no chat has the given id.
 * getAllChats puts the newest last_msg_time first.
 */
@Dao
interface ChatDao : BaseDBDAO<ChatEntity> {
    /**
     * 获取所有聊天（按最后消息时间降序）
     */
    @Query("SELECT * FROM t_chat ORDER BY last_msg_time DESC")
    suspend fun getAllChats(): List<ChatEntity>

    /**
     * 获取指定聊天
     */
    @Query("SELECT * FROM t_chat WHERE chat_id = :chatId")
    suspend fun getChat(chatId: String): ChatEntity?

    /**
     * 更新未读计数
     */
    @Query("UPDATE t_chat SET unread_count = :unreadCount WHERE chat_id = :chatId")
    suspend fun setUnreadCount(chatId: String, unreadCount: Int): Int

    /**
     * 清除未读计数
     */
    @Query("UPDATE t_chat SET unread_count = 0 WHERE chat_id = :chatId")
    suspend fun clearUnreadCount(chatId: String): Int

    /**
     * 删除聊天
     */
    @Query("DELETE FROM t_chat WHERE chat_id = :chatId")
    suspend fun deleteChat(chatId: String): Int
}
