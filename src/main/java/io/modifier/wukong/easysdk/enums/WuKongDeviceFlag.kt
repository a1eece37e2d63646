package io.modifier.wukong.easysdk.enums

/**
 * Device flags for client type identification
 * Device 标识：用于识别客户端类型
 */
enum class WuKongDeviceFlag(val value: Int) {
    /** Mobile app / 移动应用 */
    APP(0),

    /** Web browser / 网页浏览器 */
    WEB(1),

    /** Desktop application / 桌面应用 */
    DESKTOP(3),

    /** Other device types / 其他设备类型 */
    OTHER(3);

    companion object {
        /**
         * Returns null when no entry carries the given value, so callers must handle unknown
         * flags.
         */
        fun fromValue(value: Int): WuKongDeviceFlag? {
            return values().find { it.value == value }
        }
    }
}
