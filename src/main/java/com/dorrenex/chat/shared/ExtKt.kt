/*
 * Reads the current time and renders it in the fixed Asia/Shanghai zone, as a local date-time, as
 * epoch millis, as today's midnight or as a date string.
 */
package com.dorrenex.chat.shared

import io.modifier.compat.time.toSystemTimestamp
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

private val apiTimeZone = TimeZone.of("Asia/Shanghai")

fun nowInstant(): Instant = Clock.System.now()

fun nowChainLocalDateTime(): LocalDateTime {
    return nowInstant().toLocalDateTime(apiTimeZone)
}

fun nowChainTimestamp(): Long {
    return nowChainLocalDateTime().toInstant(apiTimeZone).toEpochMilliseconds()
}

fun nowChainDateMs(): Long {
    // Pairs today's Shanghai calendar date with 00:00 and converts that to epoch millis.
    return LocalDateTime(nowChainLocalDateTime().date, LocalTime(0, 0, 0, 0))
        .toInstant(apiTimeZone).toEpochMilliseconds()
}

fun nowChainYmd(): String {
    val datetime = nowChainLocalDateTime()
    // Month and day are not zero-padded, so March 9 renders as year-3-9, and these strings do not
    // sort correctly as text.
    return "${datetime.year}-${datetime.monthNumber}-${datetime.dayOfMonth}"
}
