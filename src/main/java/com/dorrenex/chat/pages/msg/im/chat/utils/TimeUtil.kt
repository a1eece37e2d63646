package com.dorrenex.chat.pages.msg.im.chat.utils

import io.modifier.compat.time.toSystemLocalDateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * Time text of the chat screens in the device's zone: message and conversation times
 * ([toChatTime]), read receipts ([formatTimeFull]) and free patterns ([formatTime]).
 */
object TimeUtil {

    fun nowMs(): Long = System.currentTimeMillis()

    fun formatTime(ms: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

    fun formatTimeFull(ms: Long): String = formatTime(ms, "yyyy-MM-dd HH:mm:ss")

    /**
     * Today "HH:mm", yesterday "昨天 HH:mm", earlier this year "MM-dd HH:mm", else
     * "yyyy-MM-dd HH:mm"; no time (ms <= 0) gives "".
     */
    fun toChatTime(ms: Long): String {
        if (ms <= 0L) return ""
        val day = Calendar.getInstance().apply { timeInMillis = ms }
        val today = Calendar.getInstance()
        val sameYear = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
        val dayDiff = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR)
        return when {
            sameYear && dayDiff == 0 -> formatTime(ms, "HH:mm")
            sameYear && dayDiff == 1 -> "昨天 " + formatTime(ms, "HH:mm")
            sameYear -> formatTime(ms, "MM-dd HH:mm")
            else -> formatTime(ms, "yyyy-MM-dd HH:mm")
        }
    }

    /** A day as "yyyy-MM-dd"; no time (ms <= 0) gives "". */
    fun formatDate(ms: Long): String = if (ms <= 0L) "" else formatTime(ms, "yyyy-MM-dd")

    /** The day of [ms] in the device's zone, for the date picker; no time gives null. */
    fun parseDate(ms: Long): LocalDate? =
        if (ms <= 0L) null else Instant.fromEpochMilliseconds(ms).toSystemLocalDateTime().date

    /** The start of [date] in the device's zone. */
    fun toMs(date: LocalDate): Long = date.atStartOfDayIn(TimeZone.currentSystemDefault()).toEpochMilliseconds()

    /** The time of the given day (month 1-12) and hour in the device's zone. */
    fun createTimestamp(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, hour, minute, second) }.timeInMillis
}
