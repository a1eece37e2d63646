/*
 * Gives an implementing object typed key-value properties backed by its ICache. Each kvXxx factory
 * builds a KVProperty. Its decode reads a key with a default, and its encode passes a key-value
 * pair to the private save. save writes under the owner's cache lock and then calls onChange so
 * that listeners learn of the write. asKvFlow and asMap wrap a property into its flow or map form.
 */
package io.modifier.core.database.kv

import io.modifier.core.database.kv.cache.ICache
import io.modifier.core.database.kv.property.KVMapProperty
import io.modifier.core.database.kv.property.KVProperty
import io.modifier.core.database.kv.property.KVStateFlowProperty

private typealias Inner<T> = Pair<String, T>

/**
 * 为实现者提供键值存储能力
 */
interface IKVOwner {
    /**
     * 标识，一个唯一值，之后会用作key，请保持同一个标识尽量不要变动修改
     */
    val unique: String

    /**
     * 键值对存储
     */
    @Suppress("PropertyName")
    val cacheImpl: ICache

    /**
     * 获取key的生成前缀，在调用内部存储时会在key前加入指定前缀，主要是打标记使用
     */
    fun genKeyPrefix() = "${unique}_"

    /**
     * 保存键值对
     */
    private fun <V> Inner<V>.save(): Boolean {
        val originKey = first
        val originValue = second
        // A null value writes nothing and returns false, so no listener is notified.
        originValue ?: return false
        // Only types that match a cache setter are accepted. Any other type throws inside the
        // lock, withCacheLock still releases the lock, and onChange is skipped.
        withCacheLock {
            when (originValue) {
                is Int -> cacheImpl.putInt(originKey, originValue)
                is Long -> cacheImpl.putLong(originKey, originValue)
                is Boolean -> cacheImpl.putBoolean(originKey, originValue)
                is Float -> cacheImpl.putFloat(originKey, originValue)
                is Double -> cacheImpl.putDouble(originKey, originValue)
                is String -> cacheImpl.putString(originKey, originValue)
                else -> throw UnsupportedOperationException("不支持的类型")
            }
        }
        onChange(originKey, originValue)
        return true
    }

    /**
     * 用于datastore
     */
    fun kvInt(value: Int = 0) = KVProperty<Int>(
        decode = { cacheImpl.getInt(it, value) },
        encode = { it.save() }
    )

    fun kvLong(value: Long = 0L) = KVProperty<Long>(
        decode = { cacheImpl.getLong(it, value) },
        encode = { it.save() }
    )

    fun kvBool(value: Boolean = false) = KVProperty<Boolean>(
        decode = { cacheImpl.getBoolean(it, value) },
        encode = { it.save() }
    )

    fun kvFloat(value: Float = 0f) = KVProperty<Float>(
        decode = { cacheImpl.getFloat(it, value) },
        encode = { it.save() }
    )

    fun kvDouble(value: Double = 0.0) = KVProperty<Double>(
        decode = { cacheImpl.getDouble(it, value) },
        encode = { it.save() }
    )

    // A null from getString is also replaced by the default.
    fun kvString(default: String = "") = KVProperty<String>(
        decode = { cacheImpl.getString(it, default) ?: default },
        encode = { it.save() }
    )

    fun hasKey(key: String): Boolean {
        // Checks the prefixed key. For example, unique "user" and key "age" query "user_age".
        return cacheImpl.hasKey(genKeyPrefix() + key)
    }

    fun clearAllKV() {
        withCacheLock {
            // Clears through the owner's lock, so the clear cannot interleave with a save under
            // the same unique.
            cacheImpl.clear()
        }
    }

    /**
     * 根据KVProperty转换为StateFlowProperty
     */
    fun <V> KVProperty<V>.asKvFlow(): KVStateFlowProperty<V>  {
        return KVStateFlowProperty(this)
    }

    fun <V> KVProperty<V>.asMap(): KVMapProperty<V> {
            return KVMapProperty<V>(this)
        }

    /**
     * 扩展点：KV属性修改监听
     */
    interface OnChangeListener {
        fun onChange(changedKey: String, value: Any?)
    }

    /**
     * 新增KV属性修改监听
     */
    fun addOnChangeListener(listener: OnChangeListener)

    /**
     * 移除KV属性修改监听
     */
    fun removeOnChangeListener(listener: OnChangeListener)


    /**
     * KV变更
     */
    fun onChange(changedKey: String, value: Any?)



}
