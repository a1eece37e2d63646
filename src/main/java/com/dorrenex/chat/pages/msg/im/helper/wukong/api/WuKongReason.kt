package com.dorrenex.chat.pages.msg.im.helper.wukong.api

/**
 * WuKong 消息状态码 (Reason Code)。
 *
 * 用于标识消息发送的结果或失败原因。
 *
 * @property value 状态码整数值
 * @property des 错误描述
 */
enum class WuKongReason(val value: Int, val des: String) {
    ReasonUnknown(0, "未知错误"),
    ReasonSuccess(1, "成功"),
    ReasonAuthFail(2, "认证失败"),
    ReasonSubscriberNotExist(3, "订阅者在频道内不存在"),
    ReasonInBlacklist(4, "在黑名单列表里"),
    ReasonChannelNotExist(5, "频道不存在"),
    ReasonUserNotOnNode(6, "用户没在节点上"),
    ReasonSenderOffline(7, "发送者离线了，这条消息将发不成功"),
    ReasonMsgKeyError(8, "消息key错误 说明消息不合法"),
    ReasonPayloadDecodeError(9, "payload解码失败"),
    ReasonForwardSendPacketError(10, "转发发送包失败"),
    ReasonNotAllowSend(11, "不允许发送消息"),
    ReasonConnectKick(12, "连接被踢"),
    ReasonNotInWhitelist(13, "没在白名单内"),
    ReasonQueryTokenError(14, "查询用户token错误"),
    ReasonSystemError(15, "系统错误"),
    ReasonChannelIDError(16, "错误的频道ID"),
    ReasonNodeMatchError(17, "节点匹配错误"),
    ReasonNodeNotMatch(18, "节点不匹配"),
    ReasonBan(19, "频道被封禁"),
    ReasonNotSupportHeader(20, "不支持的header"),
    ReasonClientKeyIsEmpty(21, "clientKey 是空的"),
    ReasonRateLimit(22, "速率限制"),
    ReasonNotSupportChannelType(23, "不支持的频道类型"),
    ReasonDisband(24, "频道已解散"),
    ReasonSendBan(25, "发送被封禁"),

    /**
     * Codes need not be contiguous, since byInt matches on value rather than ordinal.
     */
    ReasonRealAuthRequired(100, "完成真人认证后才能发送消息"),
    ;

    companion object {
        fun byInt(i: Int): WuKongReason {
            // Any unlisted code, such as 26 or -1, falls back to ReasonUnknown, the same as code
            // 0. Values must stay unique because find returns the first match.
            return WuKongReason.entries.find { it.value == i } ?: ReasonUnknown
        }
    }
}
