/*
 * Supplies the current time from Ktor's getTimeMillis, either in milliseconds or in whole seconds
 * truncated by division.
 */
package io.modifier.core.comm.utils

import io.ktor.util.date.getTimeMillis

object TimeProvider {
    private const val MILLIS_TO_SECONDS_FACTOR = 1000L

    fun provideCurrentTimeInMilliseconds(): Long = getTimeMillis()

    fun provideCurrentTimeInSeconds(): Long = provideCurrentTimeInMilliseconds() / MILLIS_TO_SECONDS_FACTOR
}
