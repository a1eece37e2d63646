/*
 * Converts between kotlinx-datetime values and epoch milliseconds in the system default time zone,
 * formats timestamps as zero-padded date-time strings, and copies a LocalDate with its fields
 * clamped into valid ranges.
 */
package io.modifier.compat.time

import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.plus
import kotlinx.datetime.minus

fun LocalDateTime.toSystemTimestamp(): Long =
    toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()

fun Instant.toSystemLocalDateTime(): LocalDateTime =
    toLocalDateTime(TimeZone.currentSystemDefault())

fun Long.toDateStr(): String {
    fun twoDigits(value: Int): String = value.toString().padStart(2, '0')

    // Produces year-month-day hour:minute:second; 0L in a UTC zone gives "1970-01-01 00:00:00".
    val time = Instant.fromEpochMilliseconds(this).toSystemLocalDateTime()
    return "${time.year.toString().padStart(4, '0')}-${twoDigits(time.monthNumber)}-" +
        "${twoDigits(time.dayOfMonth)} ${twoDigits(time.hour)}:" +
        "${twoDigits(time.minute)}:${twoDigits(time.second)}"
}

fun LocalDate.copy(
    year: Int = this.year,
    month: Int = this.monthNumber,
    day: Int = this.dayOfMonth,
): LocalDate {
    // Clamps year to 1970..9999 and month to 1..12 before building any date, so those constructors
    // never see an out-of-range value.
    val safeYear = year.coerceIn(1_970, 9_999)
    val safeMonth = month.coerceIn(1, 12)
    // Finds the month length by stepping from the first of the month to the first of the next and
    // back one day. February 2024 gives 29, so a requested day of 31 becomes 29.
    val daysInMonth = LocalDate(safeYear, safeMonth, 1)
        .plus(1, DateTimeUnit.MONTH)
        .minus(1, DateTimeUnit.DAY)
        .dayOfMonth
    return LocalDate(safeYear, safeMonth, day.coerceIn(1, daysInMonth))
}
