package com.dorrenex.chat.data.local.kv

import io.modifier.core.database.kv.KVOwner

/**
 * The string is stored exactly as given, under the dorrenex-simple store, with no encoding.
 */
object KVSimple : KVOwner("dorrenex-simple") {

    fun put(key: String, value: String) {
        cacheImpl.put(key, value)
    }

    fun get(key: String): String? {
        return cacheImpl.getString(key)
    }
}
