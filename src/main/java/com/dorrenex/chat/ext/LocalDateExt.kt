/*
 * Converts between LocalDate and epoch milliseconds by round-tripping through a yyyy-MM-dd string,
 * using TimeUtils on the millis side.
 */
package com.dorrenex.chat.ext

import com.blankj.utilcode.util.TimeUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter

private val pattern = "yyyy-MM-dd";

//默认时区
fun LocalDate.toMs(): Long{
    // 使用 DateTimeFormatter
    val formatter = DateTimeFormatter.ofPattern(pattern)
    val formattedDate = format(formatter)
   return TimeUtils.string2Millis(formattedDate, pattern);
}



//实现long转为LocalDate
fun Long.toLocalDate(): LocalDate{
    // The date-only pattern drops any time of day held in the millis value.
    val dateStr = TimeUtils.millis2String(this, pattern);
    val formatter = DateTimeFormatter.ofPattern(pattern)
    return LocalDate.parse(dateStr, formatter);
}
