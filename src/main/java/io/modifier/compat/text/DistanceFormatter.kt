/*
 * Formats a distance in meters, giving whole meters below 1000 and kilometers with one decimal
 * otherwise; negative, NaN or infinite input gives an empty string.
 */
package io.modifier.compat.text

import kotlin.math.roundToLong

fun formatDistanceMeters(meters: Double): String =
    if (meters.isFinite() && meters >= 0.0) {
        if (meters < 1_000.0) {
            "${meters.roundToLong()} m"
        } else {
            // Rounds to tenths of a kilometer first: 1234.0 gives 12, printed as "1.2 km".
            val tenths = (meters / 100.0).roundToLong()
            "${tenths / 10}.${tenths % 10} km"
        }
    } else {
        ""
    }
