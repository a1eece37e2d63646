/*
 * Computes retry delays and wraps them in a retry policy. The delay is base times 2^(attempt-1)
 * plus random jitter of up to base×jitterFactor, capped at maxDelayMs. The policy allows retries
 * while the attempt count is below maxAttempts.
 */
package io.modifier.core.comm.async

import io.modifier.core.comm.LogX
import io.modifier.core.comm.async.call.result.CallError
import io.modifier.core.comm.async.call.retry.RetryPolicy
import kotlin.random.Random

object CallHelper {
    fun retryExponentialBackoffWithJitter(
        attempt: Int,
        baseDelayMs: Long = 5_000,          // 基础延迟（ms）
        maxDelayMs: Long = 10_000,          // 最大延迟上限（可选）
        jitterFactor: Double = 0.5         // 抖动系数（0~1）
    ): Long {
        // 指数增长: baseDelay * 2^(attempt-1)

        val baseExp = 1L shl (attempt - 1)
        // With the defaults, attempt 1 gives 5000 plus jitter of 0 to 2500, so 5000 to 7500.
        // Attempt 2 gives 10000 plus jitter, which the cap keeps at exactly 10000.
        val initialDelay = baseDelayMs * baseExp

        // 计算抖动范围（例如 jitterFactor=0.3 表示基础延迟的 0~30%）
        val jitterRange = (baseDelayMs * jitterFactor).toLong()

        // 生成随机抖动（例如 0~30% 随机值）
        val jitter = if (jitterRange > 0) Random.nextLong(0, jitterRange + 1) else 0L

        // 应用抖动并限制最大延迟
        return minOf(initialDelay + jitter, maxDelayMs)
    }

    fun backoffRetryPolicy(
        maxAttempts: Int = 3,
        baseDelayMs: Long = 5_000,
        maxDelayMs: Long = 10_000,
        jitterFactor: Double = 0.5,
    ): RetryPolicy {
        return object : RetryPolicy {
            override fun shouldRetry(attempt: Int, callError: CallError): Boolean {
                LogX.d("ReqHelper retry shouldRetry attempt: $attempt, callError: $callError")
                // With the default of 3, this returns true for attempts 1 and 2 and false from
                // attempt 3 on.
                return attempt < maxAttempts
            }

            override fun retryTimeout(attempt: Int, callError: CallError): Long {
                return retryExponentialBackoffWithJitter(attempt, baseDelayMs, maxDelayMs, jitterFactor)
            }
        }
    }
}
