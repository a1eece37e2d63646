/*
 * Gives an owner a typed key-value store on top of kv. Each kvInt, kvString and similar factory
 * builds a KVProperty from three parts: genKeyPrefix, a reader that asks kv for the typed value
 * with a default, and a writer that routes through save. The prefix is the owner's unique name
 * plus an underscore, and hasKey applies it too. asKvFlow and asMap wrap an existing KVProperty in
 * the flow or map property types.
 */
package com.dorrenex.chat.basic.core.data.kvCache

import com.dorrenex.chat.basic.core.data.kvCache.cache.ICache
import com.dorrenex.chat.basic.core.data.kvCache.property.KVFlowProperty
import com.dorrenex.chat.basic.core.data.kvCache.property.KVMapProperty
import com.dorrenex.chat.basic.core.data.kvCache.property.KVProperty

interface IKVOwner {
    val unique: String
    val kv: ICache

    fun <V : Any> KVProperty<V>.asKvFlow(): KVFlowProperty<V?> {
        return KVFlowProperty(this)
    }

    fun <V : Any> KVProperty<V>.asMap(): KVMapProperty<V?> {
        return KVMapProperty(this)
    }

    /**
     * Clears the whole kv cache, not only the keys that carry this owner's prefix.
     */
    fun clearAllKV() {
        kv.clear()
    }

    /**
     * With unique "user" this yields "user_", so hasKey("token") looks up "user_token".
     */
    fun genKeyPrefix(): String = unique + "_"

    fun hasKey(key:String): Boolean {
        return kv.hasKey(genKeyPrefix() + key)
    }


    /**
     * Picks the ICache put overload by the value's runtime type. A Set is assumed to hold Strings,
     * and any other type, such as a List, throws UnsupportedOperationException. Every path that
     * does not throw returns true.
     */
    private fun <V> save(pair: Pair<String,V>): Boolean {
        when (pair.second) {
            is Int -> kv.put(pair.first, pair.second as Int)
            is Long -> kv.put(pair.first, pair.second as Long)
            is Boolean -> kv.put(pair.first, pair.second as Boolean)
            is Float -> kv.put(pair.first, pair.second as Float)
            is Double -> kv.put(pair.first, pair.second as Double)
            is String -> kv.put(pair.first, pair.second as String)
            is Set<*> -> kv.put(pair.first, pair.second as Set<String>)
            is ByteArray -> kv.put(pair.first, pair.second as ByteArray)
            else -> throw UnsupportedOperationException("不支持的类型")
        }
        return true
    }

    fun kvInt(default: Int = 0) = KVProperty(::genKeyPrefix,
        { k ->
            kv.getInt(k, default)
        },
        { pair ->
            save(pair)
        }
    )

    fun kvLong(default: Long = 0L) = KVProperty(::genKeyPrefix,
        { k ->
            kv.getLong(k, default)
        },
        { pair ->
            save(pair)
        }
    )

    fun kvBool(default: Boolean = false) = KVProperty(::genKeyPrefix,
        { k ->
            kv.getBoolean(k, default)
        },
        { pair ->
            save(pair)
        }
    )

    fun kvFloat(default: Float = 0f) = KVProperty(::genKeyPrefix,
        { k ->
            kv.getFloat(k, default)
        },
        { pair ->
            save(pair)
        }
    )

    fun kvDouble(default: Double = 0.0) = KVProperty(::genKeyPrefix,
        { k ->
            kv.getDouble(k, default)
        },
        { pair ->
            save(pair)
        }
    )

    /**
     * The elvis fallback covers a null from getString, so this reader returns default and never
     * null; kvStringSet and kvBytes do the same.
     */
    fun kvString(default: String = "") = KVProperty(::genKeyPrefix,
        { k ->
            kv.getString(k, default) ?: default
        },
        { pair ->
            save(pair)
        }
    )

    fun kvStringSet(default: Set<String> = emptySet()) = KVProperty(::genKeyPrefix,
        { k ->
            kv.getStringSet(k, default) ?: default
        },
        { pair ->
            save(pair)
        }
    )

    fun kvBytes(default: ByteArray = byteArrayOf()) = KVProperty(::genKeyPrefix,
        { k ->
            kv.getByteArray(k, default) ?: default
        },
        { pair ->
            save(pair)
        }
    )

}
