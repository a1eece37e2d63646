/*
 * Hands out Preferences DataStore instances backed by an Okio file, one per name for the whole
 * process: each owner lazily asks a shared registry, which creates the store on first request and
 * caches it under a mutex.
 */
package io.modifier.core.database.kv.cache.dataStore

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import io.modifier.core.database.io.platformPathProducer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.FileSystem

open class DataStoreOwner(name: String) : IDataStoreOwner {

    /**
     * PUBLICATION mode may run this initializer on several threads at once, but the registry lock
     * makes them all receive the same store.
     */
    override val dataStore by lazy(LazyThreadSafetyMode.PUBLICATION) { registry.getOrCreate(name) }

    // Keeps a single DataStore per file name so that owners sharing a name share the store.
    private class DataStoreRegistry {
        private val lock = Mutex()
        /**
         * Read-only map replaced by a new copy on each insert, and touched only inside the lock.
         */
        private var stores = mapOf<String, DataStore<Preferences>>()

        private fun create(name: String) =
            DataStoreFactory.create(storage = OkioStorage(
                FileSystem.SYSTEM,
                PreferencesSerializer,
                producePath = {
                    platformPathProducer.dataStoreFile(name)
                }
            ))

        /**
         * Blocks the calling thread until the mutex is free, so a name's store is created at most
         * once.
         */
        fun getOrCreate(name: String): DataStore<Preferences> = runBlocking {
            lock.withLock<DataStore<Preferences>> {
                stores[name] ?: create(name).also {
                    stores += name to it
                }
            }
        }
    }

    private companion object {
        private val registry = DataStoreRegistry()
    }
}
