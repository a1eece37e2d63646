package io.modifier.wukong.easysdk.exception

/**
 * Not connected to server
 * 未连接到服务器
 */
class WuKongNotConnectedException(
    message: String = "Not connected to server"
) : WuKongException(message)
