package io.modifier.core.database.kv

import co.touchlab.stately.collections.ConcurrentMutableList
import io.modifier.core.database.kv.cache.ICache
import io.modifier.core.database.kv.cache.impl.DataStoreCacheImpl

open class KVOwner(override val unique: String) : IKVOwner {

    /**
     * Built on first use; the store name is "kv_" plus unique, so each unique value gets its own
     * name.
     */
    @Suppress("PropertyName")
    override val cacheImpl: ICache by lazy { DataStoreCacheImpl("kv_$unique") }
    /**
     * A listener added twice is called twice and needs two removals.
     */
    private val listeners = ConcurrentMutableList<IKVOwner.OnChangeListener>()

    override fun addOnChangeListener(listener: IKVOwner.OnChangeListener) {
        listeners.add(listener)
    }

    override fun removeOnChangeListener(listener: IKVOwner.OnChangeListener) {
        listeners.remove(listener)
    }

    override fun onChange(changedKey: String, value: Any?) {
        listeners.forEach {
            it.onChange(changedKey, value)
        }
    }
}
