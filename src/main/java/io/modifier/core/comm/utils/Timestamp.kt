package io.modifier.core.comm.utils

import kotlin.time.Clock

/**
 * Usage:
 * val now = Timestamp.now() // or Timestamp(someValue)
 * now > Timestamp(now.asTimestampMilliseconds + 1000)
 * val inFiveSeconds = Timestamp.now() + Timestamp(5000)
 * val timeSpent = Timestamp.now() - Timestamp(someTimeStampInFortyMs)
 */
data class Timestamp(val value: Long) : Comparable<Timestamp> {

    override operator fun compareTo(other: Timestamp): Int = value.compareTo(other.value)

    /**
     * Values are plain milliseconds. Sums and differences are not checked for Long overflow.
     */
    operator fun plus(other: Timestamp): Timestamp = Timestamp(value + other.value)

    operator fun minus(other: Timestamp): Timestamp = Timestamp(value - other.value)

    /**
     * Division truncates toward zero, so -1500 gives -1.
     */
    val asTimestampSeconds: Long get() = value / 1000

    val asTimestampMilliseconds: Long get() = value

    companion object {
        fun now(): Timestamp = Timestamp(Clock.System.now().toEpochMilliseconds())
    }
}
