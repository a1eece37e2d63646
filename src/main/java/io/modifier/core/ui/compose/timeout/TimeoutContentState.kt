/*
 * Holds a shared flow of timed items and a Compose-observable flag that says whether anything is
 * collecting that flow. Writers call setItem and TimeoutContent reads itemFlow. The flag only
 * updates after Init has been composed.
 */
package io.modifier.core.ui.compose.timeout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class TimeoutContentState<T> {
    /**
     * There is no replay and one extra slot that drops the oldest item. A slow collector therefore
     * receives only the newest pending item, and emitting never suspends.
     */
    internal val itemFlow = MutableSharedFlow<TimeoutContentItem<T>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    internal var hasTimeoutContentCollector by mutableStateOf(false)
        private set

    // Keeps hasTimeoutContentCollector in sync with whether itemFlow has subscribers
    @Composable
    internal fun Init() {
        LaunchedEffect(Unit) {
            itemFlow.subscriptionCount
                .map { it > 0 }
                .distinctUntilChanged()
                .collect { hasTimeoutContentCollector = it }
        }
    }

    fun setItem(item: TimeoutContentItem<T>) {
        // With DROP_OLDEST, tryEmit does not fail on a full buffer. If no collector is subscribed,
        // the item is discarded rather than kept.
        itemFlow.tryEmit(item)
    }
}
