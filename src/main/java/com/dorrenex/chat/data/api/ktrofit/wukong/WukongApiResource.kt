package com.dorrenex.chat.data.api.ktrofit.wukong

import com.dorrenex.chat.data.api.IApiResource
import com.dorrenex.chat.data.api.baseApiResourceImpl
import com.dorrenex.chat.shared.resp.isSuccess
import io.modifier.core.comm.platform.loge
import io.modifier.core.ui.TipNotifier
import io.modifier.kmp.chat.pb.PbWkChannelMaxMsgSeqReq
import io.modifier.kmp.chat.pb.PbWkChannelMaxMsgSeqResp
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncReq
import io.modifier.kmp.chat.pb.PbWkChannelMessageSyncResp
import io.modifier.kmp.chat.pb.PbWkConvSyncReq
import io.modifier.kmp.chat.pb.PbWkConvSyncResp
import io.modifier.kmp.chat.pb.PbWkConversationClearUnreadReq
import io.modifier.kmp.chat.pb.PbWkConversationDeleteReq
import io.modifier.kmp.chat.pb.PbWkConversationSetUnreadReq
import io.modifier.kmp.chat.pb.PbWkLoginReq
import io.modifier.kmp.chat.pb.PbWkMessage
import io.modifier.kmp.chat.pb.PbWkUrlResp

/**
 * Each call encodes a protobuf request to bytes and decodes the reply. withDispatcher comes from
 * baseApiResourceImpl through delegation.
 */
class WukongApiResource(
    private val wukongApi: WukongApi,
) : IApiResource by baseApiResourceImpl() {
    /**
     * This is the only call here that also shows the failure message to the user. It returns null
     * on failure or when no payload came back.
     */
    suspend fun getConnUrl(): String? = withDispatcher {
        val response = wukongApi.getConnUrl()
        if (!response.isSuccess) {
            loge(response.msg)
            TipNotifier.notifyTipEvent(response.msg)
            return@withDispatcher null
        }
        return@withDispatcher response.dataBytes?.let {
            // ADAPTER.decode throws on malformed bytes, and nothing in this class catches it.
            PbWkUrlResp.ADAPTER.decode(it).wsUrl
        }
    }

    /**
     * Returns true only when the server reports success. The failure reason is logged, never shown
     * as a tip.
     */
    suspend fun login(
        uid: String,
        token: String
    ): Boolean = withDispatcher {
        val request = PbWkLoginReq(uid, token).encode()
        val response = wukongApi.login(request)
        if (!response.isSuccess) {
            loge(response.msg)
        }
        return@withDispatcher response.isSuccess
    }

    /**
     * A failed response is only logged. If it still carries dataBytes, they are decoded anyway, so
     * null means "no payload" rather than "request failed".
     */
    suspend fun conversationSync(req: PbWkConvSyncReq): PbWkConvSyncResp? = withDispatcher {
        val bytes = req.encode()
        val response = wukongApi.conversationSync(bytes)
        if (!response.isSuccess) {
            loge(response.msg)
        }
        return@withDispatcher response.dataBytes?.let { PbWkConvSyncResp.ADAPTER.decode(it) }
    }

    suspend fun conversationSetUnread(
        req: PbWkConversationSetUnreadReq
    ): Boolean = withDispatcher {
        val response = wukongApi.conversationSetUnread(req.encode())
        if (!response.isSuccess) {
            loge(response.msg)
        }
        return@withDispatcher response.isSuccess
    }

    suspend fun conversationClearUnread(
        req: PbWkConversationClearUnreadReq
    ): Boolean = withDispatcher {
        val response = wukongApi.conversationClearUnread(req.encode())
        if (!response.isSuccess) {
            loge(response.msg)
        }
        return@withDispatcher response.isSuccess
    }

    suspend fun conversationDelete(req: PbWkConversationDeleteReq): Boolean =
        withDispatcher {
            val response = wukongApi.conversationDelete(req.encode())
            if (!response.isSuccess) {
                loge(response.msg)
            }
            return@withDispatcher response.isSuccess
        }

    /**
     * As in conversationSync, the result follows dataBytes, not isSuccess.
     */
    suspend fun getChannelMaxMsgSeq(req: PbWkChannelMaxMsgSeqReq): Int? = withDispatcher {
        val response = wukongApi.getChannelMaxMsgSeq(req.encode())
        if (!response.isSuccess) {
            loge(response.msg)
        }
        return@withDispatcher response.dataBytes?.let {
            PbWkChannelMaxMsgSeqResp.ADAPTER.decode(it).maxMessageSeq
        }
    }

    /**
     * As in conversationSync, the result follows dataBytes, not isSuccess.
     */
    suspend fun channelMsgSync(req: PbWkChannelMessageSyncReq): List<PbWkMessage>? = withDispatcher {
        val response = wukongApi.channelMessageSync(req.encode())
        if (!response.isSuccess) {
            loge(response.msg)
        }
        return@withDispatcher response.dataBytes?.let {
            PbWkChannelMessageSyncResp.ADAPTER.decode(it).msgList
        }
    }
}
