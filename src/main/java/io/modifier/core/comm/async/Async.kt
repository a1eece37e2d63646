/*
 * Two coroutine helpers: one suspends until a state flow holds a non-null value, and the other
 * starts a timed wait in the given scope before sending a request, then returns the request's
 * failure or the wait's result.
 */
package io.modifier.core.comm.async

import io.modifier.core.comm.platform.makeKmpLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow

private val logger by makeKmpLogger("core.Async")
/**
 * 阻塞直到获取到值
 */
suspend fun <T> MutableStateFlow<T>.awaitValue(): T {
    // Polls every 100 ms with no upper bound, so it returns only once a non-null value appears.
    while (this.value == null) {
        delay(100)
    }
    return this.value
}

suspend fun <T> awaitResponseOf(
    ackMessageTimeout: Long = 5000,
    scope: CoroutineScope,
    waitBloc: suspend () -> T? = { null },
    request: suspend () -> Result<Unit>,
): Result<T> {
    if (!scope.isActive)  {
        logger.w { "awaitResponseOf scope not active" }
    }
    // 这个协程, 监听ack消息
    val asyncWaitAckPacketOnAckPacket = scope.async {
        // 超时没收到ack消息, 通知失败
        val ackReceived = withTimeoutOrNull(ackMessageTimeout) {
             waitBloc.invoke()
        }
        // A null from waitBloc, which the default always gives, is treated like a timeout and
        // becomes a failure.
        if (ackReceived != null) {
            Result.success(ackReceived)
        } else {
            Result.failure(IllegalStateException("Didn't receive request($ackReceived) ack packet within $ackMessageTimeout"))
        }
    }

    val sendResult = request.invoke()

    if (sendResult.exceptionOrNull() != null) {
        logger.w { "awaitResponseOf request 失败" }
        // Cancels the waiter so it does not keep running until the timeout after the request has
        // already failed.
        asyncWaitAckPacketOnAckPacket.cancel()
        return Result.failure(sendResult.exceptionOrNull()!!)
    }

    return asyncWaitAckPacketOnAckPacket.await()
}
