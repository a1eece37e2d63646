/*
 * Converts between twelve-digit yyMMddHHmmss strings, epoch milliseconds and a slash-and-colon
 * display string, always through the system default time zone. Parsing goes from string to Instant
 * to millis, formatting goes from millis to local date-time to text, and nowStr feeds the clock
 * into ms2Str.
 */
package io.modifier.core.comm.utils

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.format.DateTimeComponents

/**
 * Time utilities.
 * Parsing expects yyMMddHHmmss (two-digit year, no separators).
 * Output format: yyyy/M/d H:m:s (no zero padding, no milliseconds)
 */
object KTimeUtils {
    private val fullFormatter by lazy {
        // Two-digit years fall in 1970 through 2069, so "991231235959" reads as 1999-12-31
        // 23:59:59 while "250307090503" reads as 2025-03-07 09:05:03.
        DateTimeComponents.Format {
            // yy, base year 1970
            yearTwoDigits(1970)
            // MM
            monthNumber()
            // dd
            dayOfMonth()
            // HH
            hour()
            // mm
            minute()
            // ss
            second()
        }
    }

    private const val splitOfDate = '/'
    private const val splitOfTime = ':'
    private const val splitDateAndTime = ' '

    /**
     * Input that does not match the format raises an exception, and the parsed fields are taken as
     * wall-clock time in the system zone.
     */
    fun parseStr2Instant(inputStr: String): Instant {
        // 解析字符串
        val dateTime = fullFormatter.parse(inputStr)
        // 转 Instant 时间戳
        return dateTime.toLocalDateTime().toInstant(TimeZone.currentSystemDefault())
    }

    fun parseStr2Ms(inputStr: String): Long {
        val instant = parseStr2Instant(inputStr)
        return instant.toEpochMilliseconds()
    }

    fun ms2Str(inputMs: Long): String {
        val instant = Instant.fromEpochMilliseconds(inputMs)
        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
        // Fields are not zero-padded, so 2025-03-07 09:05:03 prints as 2025/3/7 9:5:3.
        return "${localDateTime.year}${splitOfDate}${localDateTime.monthNumber}${splitOfDate}${localDateTime.dayOfMonth}${splitDateAndTime}${localDateTime.hour}${splitOfTime}${localDateTime.minute}${splitOfTime}${localDateTime.second}"
    }

    fun nowMs(): Long {
        val now = Clock.System.now()
        return now.toEpochMilliseconds()
    }

    fun nowStr(): String {
        return ms2Str(nowMs())
    }
}
