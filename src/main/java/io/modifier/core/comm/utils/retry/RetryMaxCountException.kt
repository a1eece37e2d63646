/*
 * Wraps the last failure when fRetry runs out of attempts.
 */
package io.modifier.core.comm.utils.retry

class RetryMaxCountException(cause: Throwable) : Exception(cause)
