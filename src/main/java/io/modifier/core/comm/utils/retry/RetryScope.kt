/*
 * Read-only view of the attempt counter that fRetry passes to its callbacks.
 */
package io.modifier.core.comm.utils.retry

interface RetryScope {
    /**
     * 当前执行次数，当block首次执行时为1，每重试一次+1
     */
    val currentCount: Int
}
