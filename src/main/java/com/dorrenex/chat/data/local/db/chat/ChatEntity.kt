/*
 * Room row for one conversation: its unread count and a summary of its latest message, which the
 * chat list shows and sorts by time.
 */
package com.dorrenex.chat.data.local.db.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.shared.SharedHelper
import com.dorrenex.chat.shared.beans.MsgRespItem
import com.dorrenex.chat.shared.beans.UserJson

@Entity(tableName = "t_chat")
data class ChatEntity(
    @PrimaryKey
    @ColumnInfo(name = "chat_id")
    val chatId: String,        // loginUserId + otherId
    @ColumnInfo(name = "unread_count")
    val unreadCount: Int = 0,     // 未读消息数
    @ColumnInfo(name = "last_mid")
    val lastMid: String = "",              // 最新包ID
    @ColumnInfo(name = "last_msg_time")
    val lastMsgTime: Long = 0L,    // 最后消息时间（用于排序）
    @ColumnInfo(name = "last_msg_type")
    val lastMsgType: Int = 1,    // 最后消息类型
    @ColumnInfo(name = "last_desc")
    val lastDesc: String = ""   // 最后消息描述
) {
    /**
     * Body properties are still stored columns, converted through the database's type converters.
     * Kotlin leaves them out of equals, hashCode and copy, so copy() resets both to null.
     */
    @ColumnInfo(name = "last_msg_json")
    var lastMsgJson: MsgRespItem? = null
    @ColumnInfo(name = "user_json")
    var userJson: UserJson? = null

    /**
     * This property has no backing field, so it is not stored. It is recomputed from chatId and
     * the current KVHolder.uid on every read.
     */
    val otherId: String
        get() = SharedHelper.getOtherId(chatId, KVHolder.uid)
}
