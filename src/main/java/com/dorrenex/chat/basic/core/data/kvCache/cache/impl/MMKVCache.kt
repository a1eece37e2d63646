/*
 * Carries out the Cache operations on top of an MMKV key-value instance whose ID is unique. Each
 * typed put encodes a non-null value or removes the key when given null. Each get decodes the
 * value and falls back to the caller's default. The MMKV library is initialized in init, and the
 * instance is opened lazily afterwards by the first method that touches it. provider reports the
 * instance ID.
 */
package com.dorrenex.chat.basic.core.data.kvCache.cache.impl

import android.content.Context
import android.os.Parcelable
import com.dorrenex.chat.basic.core.data.kvCache.cache.Cache
import com.tencent.mmkv.MMKV

/**
 * unique selects the MMKV instance, so two MMKVCache objects built with the same ID read and write
 * the same stored data.
 */
class MMKVCache(context: Context, val unique: String = "defMMKV") : Cache() {
    /**
     * Opening is lazy so it happens after init has called MMKV.initialize; as a plain property,
     * declaration order would open it before init runs.
     */
    private val cache: MMKV by lazy { MMKV.mmkvWithID(unique) }
    override val provider: String
        get() = unique

    init {
        // Runs on every construction, so building several caches calls initialize each time.
        MMKV.initialize(context.applicationContext)
    }

    /**
     * A null value means delete: put(key, null) removes the entry instead of storing a null
     * marker, so a later getFloat(key, 1f) returns 1f.
     */
    override fun put(key: String, value: Float?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    override fun put(key: String, value: Int?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    override fun put(key: String, value: Double?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    override fun put(key: String, value: Long?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    override fun put(key: String, value: Boolean?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    override fun put(key: String, value: String?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    override fun put(key: String, value: Set<String>?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    override fun put(key: String, value: ByteArray?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    /**
     * Decoding a stored Parcelable needs its concrete class, which the getParcelable overloads
     * below take as tClass.
     */
    override fun put(key: String, value: Parcelable?) {
        if (value != null) {
            cache.encode(key, value)
        } else {
            remove(key)
        }
    }

    /**
     * decodeFloat returns defValue when the key is absent.
     */
    override fun getFloat(key: String, defValue: Float): Float {
        return cache.decodeFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return cache.decodeInt(key, defValue)
    }

    override fun getDouble(key: String, defValue: Double): Double {
        return cache.decodeDouble(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return cache.decodeLong(key, defValue)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return cache.decodeBool(key, defValue)
    }

    /**
     * A missing key yields defValue, which may itself be null.
     */
    override fun getString(key: String, defValue: String?): String? {
        return cache.decodeString(key, defValue)
    }

    override fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
        return cache.decodeStringSet(key, defValue)
    }

    override fun getByteArray(key: String, defValue: ByteArray?): ByteArray? {
        return cache.decodeBytes(key, defValue)
    }

    /**
     * With no default supplied, a missing key gives null.
     */
    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        return cache.decodeParcelable(key, tClass)
    }

    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>, defValue: T?): T? {
        return cache.decodeParcelable(key, tClass, defValue)
    }

    /**
     * Only keys in this MMKV instance are checked, not those stored under other IDs.
     */
    override fun hasKey(key: String): Boolean {
        return cache.containsKey(key)
    }

    override fun remove(key: String) {
        cache.remove(key)
    }

    /**
     * Empties only the instance named by unique.
     */
    override fun clear() {
        cache.clear()
    }
}
