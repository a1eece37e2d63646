package io.modifier.wukong.easysdk.exception

/**
 * Connection timeout
 * 连接超时
 */
class WuKongConnectionTimeoutException(
    message: String = "Connection timeout"
) : WuKongException(message)
