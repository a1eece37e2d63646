package com.dorrenex.chat.data.api.ktrofit.wukong

import io.modifier.kmp.chat.pb.PbBaseResp

/**
 * WukongIM 兼容 API 接口定义
 *
 * 路径前缀：wk/
 *
 * 请求是 PB Req 的二进制序列化，响应为 PbBaseResp
 */
interface WukongApi {

    /**
     * 查询长连接地址（用于 WebSocket 建立）。
     * 无入参。
     */
    suspend fun getConnUrl(): PbBaseResp

    /**
     * User 登录。
     */
    suspend fun login(reqBytes: ByteArray): PbBaseResp

    /**
     * 同步所有会话。
     */
    suspend fun conversationSync(reqBytes: ByteArray): PbBaseResp

    /**
     * Marks a conversation unread. Like every call taking reqBytes, the body is an
     * already-serialized PB request.
     */
    suspend fun conversationSetUnread(reqBytes: ByteArray): PbBaseResp

    /**
     * Counterpart of conversationSetUnread.
     */
    suspend fun conversationClearUnread(reqBytes: ByteArray): PbBaseResp

    /**
     * Deletes a conversation. The result arrives only as PbBaseResp.
     */
    suspend fun conversationDelete(reqBytes: ByteArray): PbBaseResp

    /**
     * 查询最大消息序号
     */
    suspend fun getChannelMaxMsgSeq(reqBytes: ByteArray): PbBaseResp

    /**
     * 同步频道历史消息
     */
    suspend fun channelMessageSync(reqBytes: ByteArray): PbBaseResp
}
