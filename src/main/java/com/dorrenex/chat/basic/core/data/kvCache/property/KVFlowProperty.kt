/*
 * A delegate that builds one KVFlow and connects its reads and writes to the wrapped KVProperty.
 */
package com.dorrenex.chat.basic.core.data.kvCache.property

import com.dorrenex.chat.basic.core.data.kvCache.IKVOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class KVFlowProperty<V : Any>(
    private val kvProperty: KVProperty<V>,
) : ReadOnlyProperty<IKVOwner, KVFlow<V>> {
    private var cache: KVFlow<V>? = null

    override fun getValue(
        thisRef: IKVOwner,
        property: KProperty<*>,
    ): KVFlow<V> {
        // The KVFlow is built on first access and reused afterwards, even for another thisRef,
        // because its lambdas capture the first owner.
        if (cache == null) {
            cache = KVFlow(
                getKVValue = { kvProperty.getValue(thisRef, property) },
                setKVValue = { kvProperty.setValue(thisRef, property, it) },
            )
        }
        return cache!!
    }
}
