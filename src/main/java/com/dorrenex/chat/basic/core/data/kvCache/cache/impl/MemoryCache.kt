/*
 * Holds every value in a process-local ConcurrentHashMap, so nothing outlives the process and
 * nothing is shared between instances. Each put stores the boxed value, or removes the key when
 * given null. Each get checks the stored object's runtime type and falls back to the caller's
 * default when the key is missing or holds another type. For example, a key written with put(key,
 * 5) and read through getLong(key, 0L) returns 0L, not 5L.
 */
package com.dorrenex.chat.basic.core.data.kvCache.cache.impl

import android.os.Parcelable
import com.dorrenex.chat.basic.core.data.kvCache.cache.Cache
import java.util.concurrent.ConcurrentHashMap

class MemoryCache : Cache() {
    /**
     * Values are typed only as Any, and the getters recover their types with is-checks. Objects
     * and arrays are kept by reference, so changing one after put also changes what readers get.
     */
    private val cache = ConcurrentHashMap<String, Any>()
    /**
     * The null branch is required because ConcurrentHashMap throws NullPointerException when asked
     * to store null.
     */
    override fun put(key: String, value: Float?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: Int?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: Double?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: Long?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: Boolean?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: String?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: Set<String>?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: ByteArray?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun put(key: String, value: Parcelable?) {
        if (value != null)
            cache[key] = value
        else
            remove(key)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val value = cache[key]
        return if (value is Float) value else defValue
    }

    override fun getInt(key: String, defValue: Int): Int {
        val value = cache[key]
        return if (value is Int) value else defValue
    }

    override fun getDouble(key: String, defValue: Double): Double {
        val value = cache[key]
        return if (value is Double) value else defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val value = cache[key]
        return if (value is Long) value else defValue
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val value = cache[key]
        return if (value is Boolean) value else defValue
    }

    override fun getString(key: String, defValue: String?): String? {
        val value = cache[key]
        return if (value is String) value else defValue
    }

    override fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
        val value = cache[key]
        // Element types are erased at runtime, so only the Set type itself is checked; every set
        // in this map was written by put(Set<String>).
        return if (value is Set<*>) {
            @Suppress("UNCHECKED_CAST")
            value as? Set<String>
        } else {
            defValue
        }
    }

    override fun getByteArray(key: String, defValue: ByteArray?): ByteArray? {
        val value = cache[key]
        return if (value is ByteArray) value else defValue
    }

    /**
     * Returns null when the key is absent or holds something other than a Parcelable.
     */
    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        val value = cache[key]
        return if (value is Parcelable) value as? T else null
    }

    /**
     * Falls back to defValue when the key is absent or holds something other than a Parcelable.
     */
    override fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>, defValue: T?): T? {
        val value = cache[key]
        return if (value is Parcelable) value as? T else defValue
    }

    /**
     * Gives true whatever type is stored, so hasKey can be true while getInt still returns the
     * default for a String entry.
     */
    override fun hasKey(key: String): Boolean {
        return cache.containsKey(key)
    }

    override fun remove(key: String) {
        cache.remove(key)
    }

    /**
     * Drops every entry in this instance only.
     */
    override fun clear() {
        cache.clear()
    }
}
