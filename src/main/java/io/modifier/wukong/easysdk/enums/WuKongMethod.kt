package io.modifier.wukong.easysdk.enums

/**
 * WebSocket message methods
 * WebSocket 消息方法：WebSocket 消息方法枚举
 */
enum class WuKongMethod(val methodName: String) {
    /** Authentication connection | 认证连接 */
    CONNECT("connect"),

    /** Send message to server | 发送消息到服务器 */
    SEND("send"),

    /** Receive message from server | 从服务器接收消息 */
    RECV("recv"),

    /** Message receipt acknowledgment | 消息接收确认 */
    RECVACK("recvack"),

    /** Heartbeat ping | 心跳 ping */
    PING("ping"),

    /** Heartbeat pong response | 心跳 pong 响应 */
    PONG("pong"),

    /** Disconnection request/response | 断开连接请求/响应 */
    DISCONNECT("disconnect");

    companion object {
        /**
         * Matching is exact and case-sensitive: "Ping" or " ping" returns null, as does any method
         * name not listed above.
         */
        fun fromMethodName(methodName: String): WuKongMethod? {
            return values().find { it.methodName == methodName }
        }
    }
}
