/*
 * Turns epoch-millisecond timestamps into text in the device's default zone. It covers same-day
 * checks, pattern formatting and relative Chinese labels. niceFmt and inviteFmt take "now" from
 * nowChainTimestamp but read calendar fields in the system zone.
 */
package com.dorrenex.chat.shared

import io.modifier.compat.time.toSystemLocalDateTime
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.toLocalDateTime

/**
 * Compares the year:month:day strings built in the system zone. For example, 23:59 and 00:01 on
 * the next day are not the same day, even though they are two minutes apart.
 */
fun isSameDayTwoMs(timestamp1: Long, timestamp2: Long): Boolean {
    return timestamp1.ms2dateStr() == timestamp2.ms2dateStr()
}

fun Long.isSameDayOfNow() = isSameDayTwoMs(this, nowChainTimestamp())
fun Long.isSameDay(otherMs: Long) = isSameDayTwoMs(this, otherMs)

fun Long.ms2dateStr(): String {
    val time = Instant.fromEpochMilliseconds(this).toSystemLocalDateTime()
    return "${time.year}:${time.monthNumber}:${time.dayOfMonth}"
}

fun Long.timeFmt(pattern: String): String {
    return Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.currentSystemDefault())
        .format(LocalDateTime.Format {
            byUnicodePattern(pattern)
        })
}

fun Long.fullTime(): String {
    return timeFmt("yyyy-MM-dd HH:mm:ss")
}

private fun LocalDateTime.formatStr(pattern: String = "yyyy年M月d日 HH:mm"): String {
    return this.format(
        LocalDateTime.Format {
            byUnicodePattern(pattern)
        }
    )
}

private fun LocalTime.formatStr(pattern: String = "HH:mm"): String {
    return this.format(
        LocalTime.Format {
            byUnicodePattern(pattern)
        }
    )
}

fun Long.niceFmt(): String {
    val target = this
    val now = nowChainTimestamp()
    val instant = Instant.fromEpochMilliseconds(now)
    val target_instant = Instant.fromEpochMilliseconds(target)
    val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
    val targetDatetime = target_instant.toLocalDateTime(TimeZone.currentSystemDefault())

    return when {
        // This branch is checked first, so any time on today's date is labelled 今天, including
        // future times.
        targetDatetime.date.year == localDateTime.date.year && targetDatetime.date.monthNumber == localDateTime.date.monthNumber && targetDatetime.date.dayOfMonth == localDateTime.date.dayOfMonth -> "今天 ${targetDatetime.time.formatStr()}"
        // This is reached only for another date. For example, 23:59 seen at 00:01 gives 刚刚. A
        // future target on another date gives a negative difference and also lands here.
        now - target < 1000 * 60 * 3 -> "刚刚"
        // Under 24 hours back but on an earlier date. For example, 23:00 seen at 10:00 the next
        // day gives 昨天 23:00.
        now - target < 1000 * 60 * 60 * 24 -> "昨天 ${targetDatetime.time.formatStr()}"
        ((localDateTime.date.toEpochDays() - targetDatetime.date.toEpochDays()) <= localDateTime.dayOfWeek.ordinal) && targetDatetime.date.year == localDateTime.date.year -> {
            // This list is indexed by the same Monday-first ordinal.
            val dowStr = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")[targetDatetime.dayOfWeek.ordinal]
            val timeStr = targetDatetime.time.formatStr()
            "${dowStr} ${timeStr}"
        }

        // Same year but before this week. Month and day are unpadded, for example 3月9日 14:05.
        targetDatetime.date.year == localDateTime.date.year -> "${targetDatetime.date.monthNumber}月${targetDatetime.date.dayOfMonth}日 ${targetDatetime.time.formatStr()}"
        else -> targetDatetime.formatStr()
    }
}

fun Long.inviteFmt(): String {
    val target = this
    val timeMin = target.timeFmt(pattern = "HH:mm")

    val now = nowChainTimestamp()
    val timePass = target - now
    return when {
        target > now -> {
            // Integer division rounds down, so a target 30 hours ahead reads 1 天后 and one 20 hours
            // ahead reads 0 天后. The 今天 branch runs only when both millis are exactly equal.
            val days = timePass / (1000 * 60 * 60 * 24)
            "$days 天后 $timeMin"
        }

        target < now -> {
            val days = (now - target) / (1000 * 60 * 60 * 24)
            "$days 天前"
        }

        else -> {
            "今天 $timeMin"
        }
    }
}
