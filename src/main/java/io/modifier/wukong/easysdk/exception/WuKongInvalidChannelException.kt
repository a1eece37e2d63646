package io.modifier.wukong.easysdk.exception

/**
 * Invalid channel or permission denied
 * 无效频道或权限不足
 */
class WuKongInvalidChannelException(
    message: String = "Invalid channel or no permission"
) : WuKongException(message)
