package io.modifier.wukong.easysdk.exception

/**
 * Server returned an error
 * 服务器返回错误
 */
class WuKongServerException(
    message: String,
    val errorCode: Int? = null
) : WuKongException(message)
