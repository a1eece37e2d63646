/*
 * Wraps one typed key of a Preferences DataStore, reading an absent key as the default and writing
 * through DataStore edit transactions.
 */
package io.modifier.core.database.kv.cache.dataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

open class DataStorePreference<V>(
    private val dataStore: DataStore<Preferences>,
    val key: Preferences.Key<V>,
    open val default: V,
) {

    /**
     * A null result from block removes the key, so later reads fall back to default: returning
     * null for an Int key with default 0 reads back as 0.
     */
    suspend fun update(block: suspend (V, Preferences) -> V?) = dataStore.edit { preferences ->
        val value = preferences[key] ?: default
        val result = block(value, preferences)

        if (result == null) preferences.remove(key) else preferences[key] = result
    }

    suspend fun put(block: suspend (V, Preferences) -> V?) = update(block)

    suspend fun put(value: V) = put { _, _ -> value }

    fun asFlow(): Flow<V> = dataStore.data.map { it[key] ?: default }

    suspend fun get(): V = asFlow().first()

    suspend fun remove() = dataStore.edit { it.remove(key) }
}
