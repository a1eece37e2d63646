package com.renvorix.datelib

import kotlinx.datetime.LocalTime
import kotlinx.datetime.format

/**
 * 复制一个新的 LocalTime
 *
 * @param hour Int 小时
 * @param minute Int 分钟
 * @param second Int 秒
 * @param nanosecond Int 纳秒
 *
 * @return LocalTime
 */
fun LocalTime.copy(
    hour: Int = this.hour,
    minute: Int = this.minute,
    second: Int = this.second,
    nanosecond: Int = this.nanosecond
): LocalTime {
    // The LocalTime constructor checks each field, so an out-of-range value such as hour 24 throws
    // rather than wrapping.
    return LocalTime(hour = hour, minute = minute, second = second, nanosecond = nanosecond)
}

/**
 * 转换为ISO标准时间格式
 *
 * @return String
 */
fun LocalTime.toISOString(): String {
    return format(LocalTime.Formats.ISO)
}
