/*
 * Presents a group of stored entries as a MutableMap. Each value is stored under its own prefixed
 * name, and the list of keys sits in a separate string-set entry. decode and encode read and write
 * one value by its full stored name. The in-memory map mirrors these entries and is rebuilt from
 * the key list by updateValues, which also runs at construction. Writes change the map, the value
 * and the key list together under the lock, while get, keys and size read storage instead of the
 * map.
 */
package io.modifier.core.database.kv.property

import co.touchlab.stately.collections.ConcurrentMutableMap
import io.modifier.core.database.kv.cache.ICache
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class KVMap<V>(
    private val kv: ICache,
    private val propertyName: String,
    private val decode: (String) -> V,
    private val encode: (Pair<String, V>) -> Boolean,
    private val map: MutableMap<String, V> = ConcurrentMutableMap(),
    private val lock: ReentrantLock = ReentrantLock(),
) : MutableMap<String, V> by map {

    /**
     * Name of the string-set entry listing the keys, e.g. property "tags" keeps them under
     * "tags$key".
     */
    private val keysName = "$propertyName\$key"

    init {
        updateValues()
    }

    /**
     * Values use a double dollar, so key "a" of property "tags" is stored as "tags$$a" and cannot
     * collide with "tags$key".
     */
    private fun String.addPrefix() = "$propertyName\$\$$this"
    private fun storedKeysUnlocked() = kv.getStringSet(keysName) ?: emptySet()

    fun updateValues(): KVMap<V> {
        lock.withLock {
            // Clearing first drops keys that are no longer listed in storage.
            map.clear()
            for (key in storedKeysUnlocked()) {
                map[key] = decode(key.addPrefix())
            }
        }
        return this
    }

    /**
     * Skips the in-memory map and decodes from storage on every call.
     */
    override fun get(key: String): V? = decode(key.addPrefix())

    override fun put(key: String, value: V): V? {
        lock.withLock {
            return map.put(key, value).also {
                encode(key.addPrefix() to value)
                // The key list is read back and rewritten on each put; putting an existing key
                // leaves the set unchanged.
                kv.put(keysName, storedKeysUnlocked() + key)
            }
        }
    }

    override fun putAll(from: Map<out String, V>) {
        lock.withLock {
            map.putAll(from)
            for ((key, value) in from) {
                encode(key.addPrefix() to value)
            }
            // The key list is written once for the whole batch, not once per entry.
            kv.put(keysName, storedKeysUnlocked() + from.keys)
        }
    }

    override fun remove(key: String): V? {
        lock.withLock {
            return map.remove(key).also {
                // The stored value and its key-list entry are removed even when the map had no
                // entry, in which case null is returned.
                kv.remove(key.addPrefix())
                kv.put(keysName, storedKeysUnlocked() - key)
            }
        }
    }

    override fun clear() {
        lock.withLock {
            // Iterates the stored key list rather than the map, so values present in storage but
            // not loaded into the map are removed as well.
            for (key in storedKeysUnlocked()) {
                kv.remove(key.addPrefix())
            }
            kv.remove(keysName)
            map.clear()
        }
    }

    override val keys: MutableSet<String>
        get() {
            lock.withLock {
                // Returns a copy, so editing this set changes neither the map nor storage.
                return storedKeysUnlocked().toMutableSet()
            }
        }

    override val size: Int
        get() {
            lock.withLock {
                return storedKeysUnlocked().size
            }
        }

    override val entries: MutableSet<MutableMap.MutableEntry<String, V>>
        get() {
            val set = lock.withLock {
                // Snapshot of the entries taken under the lock; the wrappers below forward
                // setValue and remove to both the map and storage.
                map.entries.toMutableSet()
            }
            return object : MutableSet<MutableMap.MutableEntry<String, V>> by set {
                override fun iterator(): MutableIterator<MutableMap.MutableEntry<String, V>> {
                    val iterator = set.iterator()
                    return object : MutableIterator<MutableMap.MutableEntry<String, V>> by iterator {
                        // Key of the entry last returned by next, used by remove.
                        private var lastKey: String? = null

                        override fun next(): MutableMap.MutableEntry<String, V> {
                            val entry = iterator.next()
                            val key = entry.key
                            lastKey = entry.key
                            return object : MutableMap.MutableEntry<String, V> by entry {
                                override fun setValue(newValue: V): V {
                                    // Changes the snapshot entry, then the map and the stored
                                    // value; the key list stays as it is because the key already
                                    // exists.
                                    val oldValue = entry.setValue(newValue)
                                    lock.withLock {
                                        map[key] = newValue
                                        encode(key.addPrefix() to newValue)
                                    }
                                    return oldValue
                                }
                            }
                        }

                        override fun remove() {
                            // After removal from the snapshot, the same key is dropped from the
                            // map, its stored value and the key list.
                            iterator.remove()
                            val key = lastKey
                            if (key != null) {
                                lock.withLock {
                                    map.remove(key)
                                    kv.remove(key.addPrefix())
                                    kv.put(keysName, storedKeysUnlocked() - key)
                                }
                            }
                        }
                    }
                }
            }
        }

    override val values: MutableCollection<V>
        get() = map.values

    override fun toString() = map.toString()

    override fun hashCode() = map.hashCode()

    override fun equals(other: Any?) = map == other
}
