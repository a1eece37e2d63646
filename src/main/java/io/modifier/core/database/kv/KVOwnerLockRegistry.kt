/*
 * Hands out one shared ReentrantLock per owner string, creating it on first request and reusing it
 * afterwards.
 */
package io.modifier.core.database.kv

import co.touchlab.stately.collections.ConcurrentMutableMap
import java.util.concurrent.locks.ReentrantLock

object KVOwnerLockRegistry {
    private val registryLock = ReentrantLock()
    private val lockMap = ConcurrentMutableMap<String, ReentrantLock>()

    fun get(unique: String): ReentrantLock {
        val existing = lockMap[unique]
        if (existing != null) return existing
        // On a miss, creation happens under registryLock, so concurrent first callers for one key
        // get the same lock instance.
        registryLock.lock()
        try {
            return lockMap.getOrPut(unique) { ReentrantLock() }
        } finally {
            registryLock.unlock()
        }
    }
}
