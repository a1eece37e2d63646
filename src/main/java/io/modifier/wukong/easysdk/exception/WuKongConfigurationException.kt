package io.modifier.wukong.easysdk.exception

/**
 * Configuration error
 * 配置错误
 */
class WuKongConfigurationException(
    message: String
) : WuKongException(message)
