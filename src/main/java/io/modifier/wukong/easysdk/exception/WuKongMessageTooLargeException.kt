package io.modifier.wukong.easysdk.exception

/**
 * Message payload too large
 * 消息负载过大
 */
class WuKongMessageTooLargeException(
    message: String = "Message payload too large"
) : WuKongException(message)
