/*
 * Backs a MutableMap property with one KVMap, built over the owner's cacheImpl and named after the
 * property. Later reads reuse it but call updateValues first, so each access reloads from storage.
 * The second check inside the lock stops two threads from building two maps.
 */
package io.modifier.core.database.kv.property

import io.modifier.core.database.kv.IKVOwner
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class KVMapProperty<V>(private val kvProperty: KVProperty<V>) : ReadOnlyProperty<IKVOwner, MutableMap<String, V>> {

    private var cache: KVMap<V>? = null
    private val cacheLock = ReentrantLock()

    override fun getValue(
        thisRef: IKVOwner,
        property: KProperty<*>,
    ): MutableMap<String, V> = cache?.updateValues() ?: cacheLock.withLock {
        cache?.updateValues() ?: KVMap(
            kv = thisRef.cacheImpl,
            propertyName = property.name,
            decode = kvProperty.decode,
            encode = kvProperty.encode,
        ).also { cache = it }
    }
}
