/*
 * Lets API resources run work on one dispatcher, either detached or suspending the caller with its
 * duration logged.
 */
package com.dorrenex.chat.data.api

import com.dorrenex.chat.data.local.kv.KVHolder
import io.modifier.core.comm.platform.logd
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

interface IApiResource {

    val ioDispatcher: CoroutineDispatcher

    /**
     * Each call creates a new parentless scope, so cancelling the caller does not cancel the
     * launched work.
     */
    fun launchDispatcher(block: suspend CoroutineScope.() -> Unit) =
        CoroutineScope(ioDispatcher).launch(
            block = block
        )

    fun getMyId() = KVHolder.uid

    suspend fun <T> withDispatcher(block: suspend CoroutineScope.() -> T): T {
        return withContext(ioDispatcher) {
            // The duration is logged only if block returns; an exception skips the log.
            measureTimedValue {
                block()
            }.run {
            logd("网络请求耗时：${duration.inWholeMilliseconds}ms")
                value
            }
        }
    }
}
