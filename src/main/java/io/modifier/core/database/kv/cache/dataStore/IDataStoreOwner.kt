/*
 * Gives a type a Preferences DataStore that it reads and writes.
 */
package io.modifier.core.database.kv.cache.dataStore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

interface IDataStoreOwner {
    val dataStore: DataStore<Preferences>
}
