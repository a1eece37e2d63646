/*
 * Implements a key-value cache on a preferences DataStore by turning each typed call into a typed
 * preferences key and running the store's suspending read or edit inside runBlocking. Reads take
 * the first snapshot of the data flow and fall back to the caller's default. Writes all go through
 * one edit helper, so each put, remove or clear is its own edit of the file. The generic put
 * dispatches on the runtime type to the typed setters. Lookups by name alone (hasKey, remove) scan
 * every stored key whatever its type.
 */
package io.modifier.core.database.kv.cache.impl

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import io.modifier.core.database.kv.cache.ICache
import io.modifier.core.database.kv.cache.dataStore.DataStoreOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Keys taken from asMap are typed Key<*>, which remove cannot accept; the cast to Key<Any> lets a
 * key be dropped without knowing its value type.
 */
@Suppress("UNCHECKED_CAST")
private fun MutablePreferences.removeUnchecked(key: Preferences.Key<*>) {
    remove(key as Preferences.Key<Any>)
}

/**
 * [ICache] over the preferences DataStore file [name]. Calls block until the store has answered;
 * a null value removes the key.
 */
class DataStoreCacheImpl(name: String) : DataStoreOwner(name), ICache {

    /**
     * Reads only the current snapshot of the data flow and does not wait for later emissions; a
     * missing key gives null.
     */
    private fun <V> read(key: Preferences.Key<V>): V? = runBlocking { dataStore.data.first()[key] }

    private fun edit(block: (MutablePreferences) -> Unit) {
        runBlocking { dataStore.edit { block(it) } }
    }

    private fun <V> write(key: Preferences.Key<V>, value: V?) = edit {
        // A null value deletes the key instead of storing anything, so putInt("a", null) leaves no
        // "a" behind.
        if (value == null) it.remove(key) else it[key] = value
    }

    override fun put(key: String, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (value) {
            // No key type can be chosen from a null, so this goes to remove, which drops the name
            // under any stored type.
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Double -> putDouble(key, value)
            is Boolean -> putBoolean(key, value)
            is Set<*> -> putStringSet(key, value as Set<String>)
            else -> throw UnsupportedOperationException("不支持的类型")
        }
    }

    override fun putString(key: String, value: String?) = write(stringPreferencesKey(key), value)

    override fun getString(key: String, defValue: String?): String? = read(stringPreferencesKey(key)) ?: defValue

    override fun putInt(key: String, value: Int?) = write(intPreferencesKey(key), value)

    /**
     * Only a missing key yields defValue; a stored 0 is returned as 0.
     */
    override fun getInt(key: String, defValue: Int): Int = read(intPreferencesKey(key)) ?: defValue

    override fun putLong(key: String, value: Long?) = write(longPreferencesKey(key), value)

    override fun getLong(key: String, defValue: Long): Long = read(longPreferencesKey(key)) ?: defValue

    override fun putFloat(key: String, value: Float?) = write(floatPreferencesKey(key), value)

    override fun getFloat(key: String, defValue: Float): Float = read(floatPreferencesKey(key)) ?: defValue

    override fun putDouble(key: String, value: Double?) = write(doublePreferencesKey(key), value)

    override fun getDouble(key: String, defValue: Double): Double = read(doublePreferencesKey(key)) ?: defValue

    override fun putBoolean(key: String, value: Boolean?) = write(booleanPreferencesKey(key), value)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = read(booleanPreferencesKey(key)) ?: defValue

    override fun putStringSet(key: String, value: Set<String>?) = write(stringSetPreferencesKey(key), value)

    /**
     * Has no default value, so an absent key returns null.
     */
    override fun getStringSet(key: String): Set<String>? = read(stringSetPreferencesKey(key))

    /**
     * Matches by name only, so a key stored as Int makes this true even for a caller expecting a
     * String.
     */
    override fun hasKey(key: String): Boolean = runBlocking {
        dataStore.data.first().asMap().keys.any { it.name == key }
    }

    /**
     * Removes the key whatever type its value was stored with.
     */
    override fun remove(key: String) = edit { preferences ->
        preferences.asMap().keys.filter { it.name == key }.forEach { preferences.removeUnchecked(it) }
    }

    /**
     * Drops every key in the file in a single edit.
     */
    override fun clear() = edit { it.clear() }
}
