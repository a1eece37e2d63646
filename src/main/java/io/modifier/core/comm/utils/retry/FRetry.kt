/*
 * Runs a suspending block again and again until it succeeds, the failure callback declines, or the
 * attempt limit is reached, and returns the outcome as a Result. Cancellation is rethrown rather
 * than retried, and one RetryScopeImpl carries the attempt count to the block and to both
 * callbacks.
 */
package io.modifier.core.comm.utils.retry

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * 针对于协程对错误再次执行的需求处理
 * @param maxCount 最大执行次数（含首次执行），必须大于0
 * @param getDelay 获取下一次重试前的延迟时间（毫秒）
 * @param onFailure 每次失败时的回调，返回true则继续重试，否则终止重试
 * @param block 执行的代码块
 */
suspend fun <T> fRetry(
    maxCount: Int = 3,
    getDelay: RetryScope.() -> Long = { 5000 },
    onFailure: RetryScope.(Throwable) -> Boolean = { true },
    block: suspend RetryScope.() -> T,
): Result<T> {
    require(maxCount > 0)
    val scope = RetryScopeImpl()
    while (true) {
        scope.increaseCount()
        val result = runCatching { scope.block() }
        // Rethrown so that cancellation propagates instead of counting as a failure that can be
        // retried.
        if (result.exceptionOrNull() is CancellationException) throw result.exceptionOrNull()!!
        currentCoroutineContext().ensureActive()
        if (result.isSuccess) return result
        val ex = result.exceptionOrNull() ?: throw IllegalStateException("Required value was null.")
        val onFailureResult = scope.onFailure(ex)
        currentCoroutineContext().ensureActive()
        if (!onFailureResult) return result
        // onFailure has already run for this attempt. With maxCount 3, the count is 3 after the
        // third failure, so the block runs at most three times.
        if (scope.currentCount >= maxCount) return Result.failure(RetryMaxCountException(ex))
        val delayValue = scope.getDelay()
        delay(delayValue)
    }
}
