package io.modifier.core.ui.core.composeKv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.modifier.core.database.kv.IKVOwner

/**
 * A Compose state kept in [kvOwner]: with a [saver] the saver reads and writes it; otherwise it is
 * stored under [key] (Int, Long, Boolean, Float, Double or String values); with neither it lives
 * in memory only. While registered, changes that [kvOwner] reports are read back into the state.
 */
class KVOwnerMutableState<T : Any>(
    private val kvOwner: IKVOwner,
    private val key: String?,
    private val defaultValue: T,
    private val saver: KVOwnerSaver<T>?,
) : MutableState<T> {
    private val state = mutableStateOf(read())

    private val listener = object : IKVOwner.OnChangeListener {
        override fun onChange(changedKey: String, value: Any?) {
            if (saver != null || changedKey == key) state.value = read()
        }
    }

    override var value: T
        get() = state.value
        set(value) {
            write(value)
            state.value = value
        }

    override fun component1(): T = value

    override fun component2(): (T) -> Unit = { value = it }

    fun registerListener() {
        kvOwner.addOnChangeListener(listener)
    }

    fun disposeListener() {
        kvOwner.removeOnChangeListener(listener)
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(): T {
        if (saver != null) return saver.get(kvOwner)
        val key = key ?: return defaultValue
        val cache = kvOwner.cacheImpl
        return when (defaultValue) {
            is Int -> cache.getInt(key, defaultValue)
            is Long -> cache.getLong(key, defaultValue)
            is Boolean -> cache.getBoolean(key, defaultValue)
            is Float -> cache.getFloat(key, defaultValue)
            is Double -> cache.getDouble(key, defaultValue)
            is String -> cache.getString(key, defaultValue) ?: defaultValue
            else -> throw UnsupportedOperationException("不支持的类型")
        } as T
    }

    private fun write(value: T) {
        if (saver != null) {
            saver.save(value, kvOwner)
            return
        }
        val key = key ?: return
        kvOwner.cacheImpl.put(key, value)
        kvOwner.onChange(key, value)
    }
}
