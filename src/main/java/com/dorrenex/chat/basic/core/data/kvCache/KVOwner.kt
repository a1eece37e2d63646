/*
 * A default IKVOwner that picks its storage backend by provider name. "MMKVCache" and
 * "SharedPreferencesCache" build the named cache over the app context with unique as its id, and
 * any other string falls back to MemoryCache.
 */
package com.dorrenex.chat.basic.core.data.kvCache

import io.modifier.core.comm.context.AppContext as AppCtx
import com.dorrenex.chat.basic.core.data.kvCache.cache.ICache
import com.dorrenex.chat.basic.core.data.kvCache.cache.impl.MMKVCache
import com.dorrenex.chat.basic.core.data.kvCache.cache.impl.MemoryCache
import com.dorrenex.chat.basic.core.data.kvCache.cache.impl.SharedPreferencesCache

open class KVOwner(override val unique: String, provider:String = "MMKVCache") : IKVOwner {
    /**
     * The cache is built on first access of kv, so AppCtx.context only needs to be ready by then,
     * not at construction.
     */
    override val kv: ICache by lazy {
        val appContext = AppCtx.context
        when (provider) {
            "MMKVCache" -> MMKVCache(appContext, unique)
            "SharedPreferencesCache" -> SharedPreferencesCache(appContext, unique)
            else -> {
                MemoryCache()
            }
        }
    }
}
