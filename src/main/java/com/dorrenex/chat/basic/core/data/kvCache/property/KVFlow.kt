/*
 * Wraps a stored value in a StateFlow that is seeded once from getKVValue; each change is set on
 * the flow first and then written through setKVValue.
 */
package com.dorrenex.chat.basic.core.data.kvCache.property

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class KVFlow<V : Any>(
    private val getKVValue: () -> V,
    private val setKVValue: (V) -> Unit,
    private val flow: MutableStateFlow<V> = MutableStateFlow(getKVValue()),
) {
    fun compareAndSet(expect: V, update: V) =
        flow.compareAndSet(expect, update).also {
            if (it) {
                // Storage is written only when the flow swap succeeded, so a failed compare writes
                // nothing.
                setKVValue(update)
            }
        }

    fun updateValue(update: V) {
        val oldVal = flow.value
        flow.value = update
        // An equal value skips the storage write.
        if (oldVal != update) {
            setKVValue(update)
        }
    }

    fun updateViaRead(block: (value: V) -> V) {
        updateValue(block(flow.value))
    }

    fun asStateFlow(): StateFlow<V> = flow.asStateFlow()
}
