/*
 * Backs a property with one KVFlow, created on first access. It reads through the KVProperty and
 * writes with its encode, keyed by the property name. Checking cache both before and inside the
 * lock means concurrent first reads build only one flow.
 */
package io.modifier.core.database.kv.property

import io.modifier.core.database.kv.KVOwner
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class KVStateFlowProperty<V>(private val kvProperty: KVProperty<V>) :
    ReadOnlyProperty<KVOwner, KVFlow<V>> {

    private var cache: KVFlow<V>? = null
    private val cacheLock = ReentrantLock()

    override fun getValue(
        thisRef: KVOwner,
        property: KProperty<*>,
    ): KVFlow<V> = cache ?: cacheLock.withLock {
        cache ?: KVFlow(
            getKVValue = { kvProperty.getValue(thisRef, property)},
            setKVValue = { value -> kvProperty.encode(property.name to value) },
        ).also {
            cache = it
        }
    }
}
