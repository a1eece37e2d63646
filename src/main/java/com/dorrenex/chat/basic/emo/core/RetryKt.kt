/*
 * Runs block for up to the given number of attempts and returns the first successful result.
 */
package com.dorrenex.chat.basic.emo.core

import java.util.concurrent.CancellationException

internal fun <T> retry(times: Int, block: () -> T): T {
    var throwable: Throwable? = null

    // When times is zero or negative, no attempt runs and the RuntimeException below is thrown.
    repeat((0 until times).count()) {
        try {
            return block()
        } catch (err: Throwable) {
            throwable = err

            // A cancellation is rethrown at once instead of retried.
            if (throwable is CancellationException) throw err
        }
    }

    // After the last failed attempt, that attempt's exception is rethrown.
    throw throwable ?: RuntimeException("failed after retry $times times")
}
