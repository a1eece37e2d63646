/*
 * Keeps one background collector on the long-connection message stream and writes each message and
 * its chat row into Room. Messages from others are inserted. The user's own messages update the
 * stored copy, keyed by a mid derived from clientMs, and reset MsgSender status. start cancels any
 * earlier collector before launching a new one, and stop ends collection.
 */
package com.dorrenex.chat.pages.msg.im.helper

import android.util.Log
import com.dorrenex.chat.data.local.KVHolder
import com.dorrenex.chat.data.local.db.RoomDb
import com.dorrenex.chat.data.local.db.chat.ChatEntity
import com.dorrenex.chat.data.local.db.msg.MsgEntity
import com.dorrenex.chat.helper.logd
import com.dorrenex.chat.pages.msg.im.core.LongConnHelper
import com.dorrenex.chat.shared.SharedHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object GlobalMsgHandler {

    private var watchJob: Job? = null

    private val _lastMsgMsFlow = MutableStateFlow(0L)
    val lastMsgMsFlow: StateFlow<Long> = _lastMsgMsFlow

    private val handler = CoroutineExceptionHandler { _, cause ->
        Log.e("GlobalMsgHandler", cause.message ?: cause.toString())
    }
    /**
     * SupervisorJob stops a failed collector from cancelling the scope, so start can launch again.
     * The handler only logs the failure.
     */
    private val scope = CoroutineScope(Dispatchers.IO + handler + SupervisorJob())

    fun start() {
        watchJob?.cancel()
        watchJob = scope.launch(Dispatchers.IO) {
            // The uid is read once per start, so a changed uid is seen only after start is called
            // again.
            val myUid = KVHolder.uid
            LongConnHelper.observeMsg().collect { msg ->
                logd("ws GlobalMsgHandler observeMsg msg:$msg")

                // Every message whose sender differs from the stored uid is treated as incoming,
                // including any from another device of the same account.
                if (msg.fromUid != myUid) {
                    RoomDb.get().msgDao.insert(MsgEntity(msg))
                    logd("ws GlobalMsgHandler observeMsg // 插入 消息")
                } else {
                    // 自己发送的消息：由 clientMs 生成 clientMid，回填服务端 mid 等字段
                    val client_mid = SharedHelper.genClientMid(msg.clientMs)
                    val res = RoomDb.get().msgDao.updateMsgMidAndServerMs(
                        msg.mid,
                        msg.serverMs,
                        msg.content,
                        msg.status,
                        msg.failedReason,
                        msg.chatId,
                        client_mid,
                    )

                    // 更新消息状态
                    msg.copy(mid = client_mid).let {
                        // The copy carries client_mid, so MsgSender sees the same mid the local
                        // row was stored under rather than the server mid.
                        MsgSender.resetMsgStatus(it)
                    }

                    logd("ws GlobalMsgHandler observeMsg // 更新 mid res:$res")
                }

                // The unread count is computed after the insert or update, so it already reflects
                // this message. The chat row then takes that count and this message as its latest.
                val countUnread = RoomDb.get().msgDao.countUnread(msg.chatId, myUid)
                val res = RoomDb.get().chatDao.insert(
                    ChatEntity(
                        msg.chatId, countUnread,
                        msg.mid, msg.serverMs, msg.msgType, msg.desc
                    )
                )
                logd("ws GlobalMsgHandler observeMsg // 插入 会话 res:$res")

                // This is wall-clock time, not serverMs, so it changes on each handled message and
                // acts as a refresh signal.
                _lastMsgMsFlow.value = System.currentTimeMillis()
            }
        }
    }

    /**
     * Only the collector is cancelled. The scope stays alive for a later start.
     */
    fun stop() {
        watchJob?.cancel()
    }

}
