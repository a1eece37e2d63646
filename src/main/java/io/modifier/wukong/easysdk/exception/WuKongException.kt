package io.modifier.wukong.easysdk.exception

/**
 * Base exception for all WuKong SDK exceptions
 * WuKong SDK 异常基类
 */
open class WuKongException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
