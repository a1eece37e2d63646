package io.modifier.wukong.easysdk.enums

/**
 * Device levels for connection management
 * DeviceLevel 设备级别：用于连接管理的设备级别
 */
enum class WuKongDeviceLevel(val value: Int) {
    /** Slave device (secondary connection) / 从设备（次要连接） */
    DeviceLevelSlave(0),

    /** Master device (primary connection) / 主设备（主要连接） */
    DeviceLevelMaster(1);

    companion object {
        /**
         * Returns null for any value other than 0 or 1, so callers must handle an unknown level.
         */
        fun fromValue(value: Int): WuKongDeviceLevel? {
            return values().find { it.value == value }
        }
    }
}
