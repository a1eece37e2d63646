/*
 * Keeps a stored value in a StateFlow that changes only after the store accepts the write. The
 * flow starts from one call to getKVValue. After that, every change runs setKVValue under the
 * lock, and the flow is updated only when it returns true, so a failed write leaves observers on
 * the old value.
 */
package io.modifier.core.database.kv.property

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class KVFlow<V>(
    private val getKVValue: () -> V,
    private val setKVValue: (V) -> Boolean,
    private val lock: ReentrantLock = ReentrantLock(),
    private val flow: MutableStateFlow<V> = MutableStateFlow(getKVValue()),
) {
    fun compareAndSet(expect: V, update: V): Boolean {
        lock.withLock {
            return if (flow.value == expect && setKVValue(update)) {
                flow.value = update
                true
            } else {
                false
            }
        }
    }

    fun updateValue(update: V) {
        lock.withLock {
            if (flow.value != update && setKVValue(update)) {
                flow.value = update
            }
        }
    }

    fun updateViaRead(block: (V) -> V) {
        lock.withLock {
            val value = flow.value
            // block runs while the lock is held, so concurrent updateViaRead calls each see the
            // previous call's result.
            val newValue = block(value)
            if (value != newValue && setKVValue(newValue)) {
                flow.value = newValue
            }
        }
    }

    fun asStateFlow(): StateFlow<V> = flow.asStateFlow()
}
