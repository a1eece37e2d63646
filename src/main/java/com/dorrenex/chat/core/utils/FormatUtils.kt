/*
 * Turns numbers into display text. A whole value prints with no fraction; otherwise formatDecimal
 * builds the digits. formatDistance and formatDegree add units on top of format, and formatSimple
 * truncates with plain arithmetic.
 */
package com.dorrenex.chat.core.utils

import kotlin.math.abs
import kotlin.math.pow
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun Float.format(decimals: Int = 2): String {
    // A value with no fractional part, such as 3.0, prints as "3".
    if (this % 1 == 0f) {
        return toInt().toString()
    }

    return formatDecimal(this.toDouble(), decimals)
}

fun Double.format(decimals: Int = 2): String {
    if (this % 1 == 0.0) {
        return toInt().toString()
    }

    return formatDecimal(this, decimals)
}

fun Float.formatDegree(decimals: Int = 1): String = format(decimals) + "°"

fun Int.formatDistance(decimals: Int = 1): String {
    // For 1500, 1.5f goes through format(1) to give "1.5km", and 1000 gives "1km". For 850 the
    // result is "850m".
    return if (this >= 1000) (this / 1000f).format(decimals) + "km"
    else (toString() + "m")
}

// The fractional digits come from the nanoseconds of the instant `number` seconds after the epoch
// (millisecond precision).
fun formatDecimal(number: Double, decimalPlaces: Int): String {
    val nanos = Instant.fromEpochMilliseconds((1000 * abs(number)).toLong())
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .nanosecond
        .toString()
        .padStart(9, padChar = '0')

    // With 0 places the text is empty and no dot is written. More than 9 places throws, because
    // the padded string has only nine characters.
    val nanosText = nanos.substring(0, decimalPlaces)

    return buildString {
        if (number < 0) append("-")
        append(abs(number).toInt())
        if (nanosText.isNotBlank()) {
            append(".")
            append(nanosText)
        }
    }
}

fun formatSimple(number: Double, decimalPlaces: Int): String {
    val intPart = number.toInt()
    // The fraction is truncated, not rounded: 4.0625 with 2 places gives 6.25, then 6, which pads
    // to "4.06".
    val decimalPart = ((number - intPart) * 10.0.pow(decimalPlaces)).toInt()
    return buildString {
        append(intPart)
        append(".")
        append(decimalPart.toString().padStart(decimalPlaces, '0'))
    }
}
