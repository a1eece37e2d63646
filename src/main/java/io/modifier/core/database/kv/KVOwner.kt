/*
 * Supplies a concrete IKVOwner. Its cache is a DataStore-backed store named "kv_" plus the unique
 * and is created on first use, and its change listeners live in a concurrent list. withCacheLock
 * serialises cache writes per unique through a registry lock. kvObj and kvObjNonNull store
 * serializable objects as JSON strings, using the same lock and notification path as the primitive
 * properties.
 */
package io.modifier.core.database.kv

import co.touchlab.stately.collections.ConcurrentMutableList
import io.modifier.core.comm.utils.JSON
import io.modifier.core.database.kv.cache.ICache
import io.modifier.core.database.kv.cache.impl.DataStoreCacheImpl
import io.modifier.core.database.kv.property.KVProperty
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

open class KVOwner(override val unique: String) : IKVOwner {

    @Suppress("PropertyName")
    override val cacheImpl: ICache by lazy { DataStoreCacheImpl("kv_$unique") }
    private val listeners = ConcurrentMutableList<IKVOwner.OnChangeListener>()

    override fun addOnChangeListener(listener: IKVOwner.OnChangeListener) {
        listeners.add(listener)
    }

    override fun removeOnChangeListener(listener: IKVOwner.OnChangeListener) {
        listeners.remove(listener)
    }

    override fun onChange(changedKey: String, value: Any?) {
        // Listeners are called synchronously on the writing thread.
        listeners.forEach {
            it.onChange(changedKey, value)
        }
    }
}

/**
 * 以 unique 对应的锁执行 block，保证同一 IKVOwner 的缓存写入线程安全
 */
fun <T> IKVOwner.withCacheLock(block: () -> T): T {
    // The lock is looked up by unique, not by instance.
    val lock = KVOwnerLockRegistry.get(this.unique)
    lock.lock()
    try {
        return block()
    } finally {
        lock.unlock()
    }
}

/**
 * 以 JSON 字符串存取 reified 类型 T 的对象；读取不到、解析失败或结果为空时返回默认值
 */
inline fun <reified T> KVOwner.kvObj(default: T? = null): KVProperty<T?> {
    return KVProperty(decode = { key ->
        val content = cacheImpl.getString(key)
        if (content != null) {
            try {
                // A decode failure, or JSON that decodes to null, yields the default instead of
                // throwing.
                JSON.decodeFromString<T>(content)
            } catch (e: Exception) {
                default
            } ?: default
        } else {
            default
        }
    }, encode = {
        val key = it.first
        val value = it.second
        if (value != null) {
            try {
                val json = JSON.encodeToString(value)
                // Serialisation happens before the lock is taken, so an encoding failure returns
                // false without writing or notifying.
                withCacheLock { cacheImpl.put(key, json) }
                // Listeners receive the object itself, not the JSON string.
                onChange(key, value)
                true
            } catch (e: Exception) {
                // Also catches failures from put or from a listener, so false can follow a
                // completed write.
                false
            }
        } else {
            // A null value leaves any stored JSON untouched and reports false.
            false
        }
    }
    )
}

/**
 * Uses the same JSON storage as kvObj but with a non-null type, so reads fall back to the given
 * default instead of null.
 */
inline fun <reified T> KVOwner.kvObjNonNull(default: T): KVProperty<T> {
    return KVProperty(
        decode = { key ->
            val content = cacheImpl.getString(key)
            if (content != null) {
                try {
                    JSON.decodeFromString<T>(content)
                } catch (e: Exception) {
                    default
                } ?: default
            } else {
                default
            }
        },
        encode = {
            val key = it.first
            val value = it.second
            if (value != null) {
                try {
                    val json = JSON.encodeToString(value)
                    withCacheLock { cacheImpl.put(key, json) }
                    onChange(key, value)
                    true
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        }
    )
}
