package io.modifier.wukong.easysdk.exception

/**
 * Network error (wraps underlying network exceptions)
 * 网络错误（包装底层网络异常）
 */
class WuKongNetworkException(
    message: String,
    cause: Throwable? = null
) : WuKongException(message, cause)
