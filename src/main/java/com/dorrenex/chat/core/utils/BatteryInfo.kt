/*
 * Holds a battery charge level and whether the device is charging.
 */
package com.dorrenex.chat.core.utils

data class BatteryInfo(
    val level: Int,
    val isCharging: Boolean
)
