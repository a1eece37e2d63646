/*
 * Deprecated shims that turn a count into an ISO time-of-day string through kotlinx-datetime
 * LocalTime.
 */
package com.renvorix.datelib

import kotlinx.datetime.LocalTime

/**
 * 将当天的毫秒数转换为可读性时间
 *
 * @receiver Long
 * @return String
 */
@Deprecated(
    message = "请使用LocalTime.fromMillisecondOfDay(this.toInt()).toISOString()",
    replaceWith = ReplaceWith(expression = "LocalTime.fromMillisecondOfDay(this.toInt()).toISOString()")
)
fun Long.time2String(): String {
    // For example, 3,723,000 gives 01:02:03.
    return LocalTime.fromMillisecondOfDay(toInt()).toISOString()
}

/**
 * 将当天的秒数转换为可读性时间
 * @return String
 */
@Deprecated(
    message = "请使用LocalTime.fromSecondOfDay(this).toISOString()",
    replaceWith = ReplaceWith(expression = "LocalTime.fromSecondOfDay(this).toISOString()")
)
fun Int.timeSecond2String(): String {
    return LocalTime.fromSecondOfDay(this).toISOString()
}
