package io.modifier.core.comm.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * App-wide event bus. Events go to the collectors active at the time; nothing is replayed.
 */
object FEvent {
    @PublishedApi
    internal val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    suspend fun emit(event: Any) {
        events.emit(event)
    }

    /**
     * Suspends for as long as the caller's coroutine lives, handing every event of type T to block.
     */
    suspend inline fun <reified T> collect(crossinline block: suspend (T) -> Unit) {
        events.filterIsInstance<T>().collect { block(it) }
    }
}

/**
 * Emits without suspending, for callers outside a coroutine; the event is dropped only when the
 * buffer is full.
 */
fun FEvent.post(event: Any) {
    events.tryEmit(event)
}
