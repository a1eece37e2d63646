package com.dorrenex.chat.basic.core.data.kvCache.property

import com.dorrenex.chat.basic.core.data.kvCache.IKVOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class KVMapProperty<V : Any>(
    private val kvProperty: KVProperty<V>,
) : ReadOnlyProperty<IKVOwner, Map<String, V>> {
    private var cache: KVMap<V>? = null

    override fun getValue(
        thisRef: IKVOwner,
        property: KProperty<*>,
    ): Map<String, V> {
        // The cached KVMap is refreshed through updateValues; otherwise a new one is built using
        // the owner's key prefix and the property name as its key prefix.
        return cache?.updateValues() ?: let {
            KVMap(
                kv = thisRef.kv,
                prefix = "${kvProperty.genKeyPrefix()}${property.name}",
                decode = kvProperty.decode,
                encode = kvProperty.encode,
            ).also { cache = it }
        }
    }
}
