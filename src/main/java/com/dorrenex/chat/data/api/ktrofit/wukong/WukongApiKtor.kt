/*
 * Implements WukongApi by forwarding each call to the shared PbApiTransport with a fixed HTTP
 * method and a path under wk/. Callers serialize their request protobuf to bytes beforehand, and
 * the transport returns the decoded PbBaseResp. The class holds no state beyond the transport, so
 * calls need no particular order.
 */
package com.dorrenex.chat.data.api.ktrofit.wukong

import com.dorrenex.chat.data.api.ktor.PbApiTransport
import io.ktor.http.HttpMethod
import io.modifier.kmp.chat.pb.PbBaseResp

class WukongApiKtor(private val transport: PbApiTransport) : WukongApi {
    /**
     * Takes no request bytes, so only the method and path reach the transport.
     */
    override suspend fun getConnUrl(): PbBaseResp =
        transport.execute(HttpMethod.Get, "wk/getConnUrl")
    /**
     * The caller's reqBytes are handed on unchanged; this class neither builds nor checks them.
     */
    override suspend fun login(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "wk/login", requestBody = reqBytes)
    override suspend fun conversationSync(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "wk/conversation/sync", requestBody = reqBytes)
    /**
     * The setUnread, clearUnread and delete calls differ only in their path.
     */
    override suspend fun conversationSetUnread(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "wk/conversation/setUnread", requestBody = reqBytes)
    override suspend fun conversationClearUnread(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "wk/conversation/clearUnread", requestBody = reqBytes)
    override suspend fun conversationDelete(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "wk/conversation/delete", requestBody = reqBytes)
    override suspend fun getChannelMaxMsgSeq(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Get, "wk/channel/maxMessageSeq", requestBody = reqBytes)
    /**
     * Like every method with request bytes, it passes them as the named requestBody argument.
     */
    override suspend fun channelMessageSync(reqBytes: ByteArray): PbBaseResp =
        transport.execute(HttpMethod.Post, "wk/channel/messageSync", requestBody = reqBytes)
}
