/*
 * Mutable counter behind RetryScope, which fRetry increments once before each attempt.
 */
package io.modifier.core.comm.utils.retry

/**
 * 不允许外部模块实例化
 */
internal class RetryScopeImpl : RetryScope {
    private var _count = 0

    fun increaseCount() {
        _count++
    }

    override val currentCount: Int
        get() = _count
}
