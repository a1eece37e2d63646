/*
 * Runs a block through the general retry helper for network work, suspending each attempt until
 * the network is available; defaults are a maxCount of 3, a fixed 5000 ms delay and shouldRetry as
 * the failure check.
 */
package io.modifier.core.net.utils.retry

import io.modifier.core.comm.utils.retry.RetryScope
import io.modifier.core.comm.utils.retry.fRetry
import io.modifier.core.net.utils.network.FNetwork
import io.modifier.core.net.utils.network.fAwaitNetwork
import java.net.SocketTimeoutException

suspend fun <T> fNetRetry(
    maxCount: Int = 3,
    getDelay: RetryScope.() -> Long = { 5000L },
    onFailure: RetryScope.(Throwable) -> Boolean = { shouldRetry(it) },
    block: suspend RetryScope.() -> T,
): Result<T> = fRetry(
    maxCount = maxCount,
    getDelay = getDelay,
    onFailure = onFailure,
) {
    // Each attempt waits until the network is available before running the block.
    fAwaitNetwork()
    block()
}


/**
 * A socket timeout is always retryable; any other error is retryable only if FNetwork reports no
 * connection when this check runs.
 */
private fun shouldRetry(throwable: Throwable): Boolean {
    if (throwable is SocketTimeoutException) {
        return true
    }

    return !FNetwork.currentNetwork.isConnected
}
