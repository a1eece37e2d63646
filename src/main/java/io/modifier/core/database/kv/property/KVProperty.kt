/*
 * Backs a property with decode and encode keyed by the property's name, so every read and write
 * goes to storage; encode's Boolean result is ignored on set.
 */
package io.modifier.core.database.kv.property

import io.modifier.core.database.kv.IKVOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class KVProperty<V>(
    internal val decode: (String) -> V,
    internal val encode: (Pair<String, V>) -> Boolean,
) : ReadWriteProperty<IKVOwner, V> {
    override fun getValue(thisRef: IKVOwner, property: KProperty<*>): V = decode(property.name)
    override fun setValue(thisRef: IKVOwner, property: KProperty<*>, value: V) {
        encode(property.name to value)
    }
}
