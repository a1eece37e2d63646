package io.modifier.wukong.easysdk.enums

/**
 * Codes of the errors [io.modifier.wukong.easysdk.listener.WuKongEvent.Error] reports.
 */
enum class WuKongErrorCode(val code: Int) {
    NETWORK_ERROR(1),
    AUTH_FAILED(2),
}
