package com.dorrenex.chat.pages.msg.im.helper.wukong.client

import io.modifier.core.comm.async.scope.UserScope
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Watches the long connection for [WukongClient]. Every [ack] (a sign of life) re-arms it: after
 * [heartbeatIntervalMillis] without another ack it runs [checkCallback]; when
 * [heartbeatTimeoutMillis] have passed since the last ack it runs [reconnectCallback]. [stop]
 * disarms it until the next ack.
 */
class HealthMonitor(
    private val retryInterval: RetryInterval,
    private val heartbeatIntervalMillis: Long,
    private val heartbeatTimeoutMillis: Long,
    private val userScope: UserScope,
    private val checkCallback: suspend () -> Unit,
    private val reconnectCallback: suspend () -> Unit,
) {

    /** Wait before reconnect attempt [attempt] (counted from 1). */
    fun interface RetryInterval {
        fun nextInterval(attempt: Int): Long
    }

    /** 1 s, 2 s, 4 s, ... up to 32 s. */
    object ExponentialRetryInterval : RetryInterval {
        override fun nextInterval(attempt: Int): Long = 1000L shl (attempt - 1).coerceIn(0, 5)
    }

    private val watchJob = AtomicReference<Job?>(null)

    fun ack() {
        val job = userScope.launch {
            delay(heartbeatIntervalMillis)
            checkCallback()
            delay((heartbeatTimeoutMillis - heartbeatIntervalMillis).coerceAtLeast(0L))
            reconnectCallback()
        }
        watchJob.getAndSet(job)?.cancel()
    }

    fun stop() {
        watchJob.getAndSet(null)?.cancel()
    }
}
