/*
 * Defers writing an already-encoded string into a KV owner's cache until it is invoked.
 */
package com.dorrenex.chat.data.local.kv

import io.modifier.core.database.kv.KVOwner

class PutCacheAction(
    private val owner: KVOwner,
    private val key: String,
    private val encoded: String
) : () -> Unit {
    override fun invoke() {
        owner.cacheImpl.put(key, encoded)
    }
}
