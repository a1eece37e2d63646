package com.dorrenex.chat.pages.msg.im.helper.wukong.api

import com.dorrenex.chat.data.api.DorrenexHttp
import com.dorrenex.chat.data.local.kv.AccountSession
import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.data.process.repository.IRepository
import com.dorrenex.chat.data.process.repository.baseRepositoryImpl
import com.dorrenex.chat.data.remote.ISource
import com.dorrenex.chat.data.remote.baseSourceImpl
import com.dorrenex.chat.pages.msg.im.helper.wukong.client.WukongClient
import com.dorrenex.chat.shared.SharedHelper
import io.modifier.core.comm.async.scope.UserScope
import io.modifier.core.comm.platform.logd
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbWkChannelMaxMsgSeqReq
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import io.modifier.kmp.chat.pb.PbWkConvSyncReq
import io.modifier.kmp.chat.pb.PbWkConvSyncResp
import io.modifier.kmp.chat.pb.PbWkConversationClearUnreadReq
import io.modifier.kmp.chat.pb.PbWkConversationSetUnreadReq
import io.modifier.kmp.chat.pb.PbWkMessage

/**
 * # WuKongHttp
 *
 * 悟空 IM 的 HTTP 接口封装，请求均经由 [DorrenexHttp] 的 `wukongApiResource` 发出。
 *
 * ## 核心场景
 * 1. **用户鉴权**: [refUser] 使用账号 uid 与 token 登录。
 * 2. **引导 (Bootstrap)**: [makeWkClient] 获取长连接地址 (connUrl) 并创建 [WukongClient]。
 * 3. **会话同步**: [conversationSync] 拉取会话列表。
 * 4. **消息同步**: [channelMessageSync] 拉取频道消息。
 */
class WuKongHttp : IRepository by baseRepositoryImpl(), ISource by baseSourceImpl() {

    private val TAG = "悟空"

    /**
     * 使用账号的 uid 与 token 登录悟空服务。
     *
     * @return 服务端返回的登录结果。
     */
    internal suspend fun refUser(account: AccountSession): Boolean {
        // The server result is returned as is; no retry or token refresh happens here.
        return DorrenexHttp.wukongApiResource.login(account.uid, account.token)
    }

    /**
     * 执行 Bootstrap 流程创建 WukongClient 实例。
     *
     * 该方法会调用 `getConnUrl` 获取长连接节点地址。
     *
     * @param userScope 用于 WukongClient 内部协程启动的作用域。
     * @return 成功则返回初始化好的 WukongClient，未取到地址返回 null。
     */
    internal suspend fun makeWkClient(userScope: UserScope, account: AccountSession): WukongClient? {
        return withDispatcher {
            // bootstrap: 拉取长连接地址
            val connUrl = TipNotifier.wrapLoading {
                DorrenexHttp.wukongApiResource.getConnUrl()
            }
            // A null route means no client is built and the whole method returns null.
            connUrl?.let { route ->
                println("$TAG  route $route")
                 // The long connection uses the uid mapped by SharedHelper, while refUser logs in
                 // with the raw account.uid; both use the same account token.
                 val wuKongUid =  SharedHelper.getWuKongUid(account.uid)
                WukongClient(
                    wsUrl = route,
                    wkUid = wuKongUid,
                    wkToken = account.token,
                    clientId = KVHolder.clientId,
                    userScope = userScope
                )
            }
        }
    }

    /**
     * 拉取会话同步列表 (Snapshot)。
     *
     * @param version 同步版本号。
     * @param msgCount 每个会话需要同时拉取的最新消息数量。
     * @param onlyUnRead 是否仅同步未读会话。
     * @param lastMsgSeq 本地已持有的会话最新 seq，以 "|" 拼接后上传。
     */
    suspend fun conversationSync(
        version: Long = 0,
        msgCount: Int = 1,
        onlyUnRead: Boolean = true,
        lastMsgSeq: Array<String>
    )
            : PbWkConvSyncResp {
        return DorrenexHttp.wukongApiResource.conversationSync(
            PbWkConvSyncReq(
                version = version,
                lastMsgSeqs = lastMsgSeq.joinToString("|"),
                msgCount = msgCount,
                onlyUnread = if (onlyUnRead) 1 else 0
            )
        ) ?: PbWkConvSyncResp()
    }

    /**
     * 设置会话未读数。
     */
    suspend fun conversationSetUnread(channelId: String, channelType: Int, unread: Int): Boolean {
        return DorrenexHttp.wukongApiResource.conversationSetUnread(
            PbWkConversationSetUnreadReq(
                channel_id = channelId,
                channel_type = channelType,
                unread = unread
            )
        )
    }

    /**
     * 标记会话已读到指定 seq（清除未读）。
     */
    suspend fun conversationSetReadUntil(
        channelId: String, channelType: Int,
        messageSeq: Int
    ): Boolean {
        return DorrenexHttp.wukongApiResource.conversationClearUnread(
            PbWkConversationClearUnreadReq(
                channel_id = channelId,
                channel_type = channelType,
                message_seq = messageSeq,
            )
        )
    }

    /**
     * 获取频道最大的消息序列号 (Max Seq)，取不到时返回 0。
     */
    suspend fun getChannelMaxMsgSeq(channelId: String, channelType: Int): Int {

        val req = PbWkChannelMaxMsgSeqReq(
            channelId = channelId,
            channelType = channelType
        )
        val maxSeq = DorrenexHttp.wukongApiResource.getChannelMaxMsgSeq(req)
        logd("$TAG  channelMaxMsgSeq $maxSeq")
        // A null response becomes 0, so callers cannot tell a missing value from a real max seq of
        // 0.
        return (maxSeq ?: 0)
    }

    /**
     * 同步频道消息记录 (Sync Messages)。
     *
     * @param startMsgSeq `start_message_seq`。
     * @param limit 拉取条数。
     * @param endMsgSeq `end_message_seq`。
     * @param pullMode `pull_mode`。
     * @return 拉取到的消息，取不到时返回空列表。
     */
    suspend fun channelMessageSync(
        channelId: String,
        channelType: Int,
        startMsgSeq: Int,
        limit: Int = 10,
        endMsgSeq: Int = 0,
        pullMode: Int = 0
    ): List<PbWkMessage> {
        val req = PbWkChannelMessageSyncReq(
            channelId = channelId,
            channelType = channelType,
            startMessageSeq = startMsgSeq,
            limit = limit,
            endMessageSeq = endMsgSeq,
            pullMode = pullMode
        )
        val list = DorrenexHttp.wukongApiResource.channelMsgSync(req)
        // A null response becomes an empty list, the same result as a channel with no messages in
        // the requested range.
        return list ?: emptyList()
    }
}
