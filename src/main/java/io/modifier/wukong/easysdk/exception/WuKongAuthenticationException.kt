package io.modifier.wukong.easysdk.exception

/**
 * Authentication failed
 * 认证失败
 */
class WuKongAuthenticationException(
    message: String = "Authentication failed"
) : WuKongException(message)
