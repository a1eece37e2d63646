/*
 * Retry policy with a fixed attempt limit and a constant delay, whatever the error.
 */
package com.dorrenex.chat.pages.msg.im.helper

import io.modifier.core.comm.async.call.result.CallError
import io.modifier.core.comm.async.call.retry.RetryPolicy
import io.modifier.core.comm.platform.logd

class SimpleRetryPolicy(
    val maxAttempts: Int = 3,
    val retryTimeout: Long = 1000L,
) : RetryPolicy {
    override fun shouldRetry(attempt: Int, callError: CallError): Boolean {
        logd("SimpleRetryPolicy shouldRetry : $attempt, $callError")
        // Retries only while the reported attempt number stays below maxAttempts.
        return attempt < maxAttempts
    }

    override fun retryTimeout(attempt: Int, callError: CallError): Long {
        logd("SimpleRetryPolicy shouldRetry : $attempt, $callError")
        // Same delay for every attempt.
        return retryTimeout
    }
}
