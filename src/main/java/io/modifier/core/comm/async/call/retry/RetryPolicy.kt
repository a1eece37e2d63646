package io.modifier.core.comm.async.call.retry

import io.modifier.core.comm.async.call.result.CallError

/**
 * Decides whether a failed call runs again and after how long. attempt counts the failed runs so
 * far, starting at 1.
 */
interface RetryPolicy {
    fun shouldRetry(attempt: Int, callError: CallError): Boolean

    /**
     * The wait in milliseconds before the next run.
     */
    fun retryTimeout(attempt: Int, callError: CallError): Long
}
