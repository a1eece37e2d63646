/*
 * Adds JSON-backed object properties: kvObjJson stores a value as a string encoded with
 * kotlinJson, whose ignoreUnknownKeys setting lets stored JSON with extra fields still decode.
 */
@file:JvmName("KVOwnerKt")

package com.dorrenex.chat.basic.core.data.kvCache

import com.dorrenex.chat.basic.core.data.kvCache.property.KVProperty
import kotlinx.serialization.json.Json

val kotlinJson = Json {
    ignoreUnknownKeys = true
}

inline fun <reified T> IKVOwner.kvObjJson(default: T): KVProperty<T?> = KVProperty(::genKeyPrefix,
    { k ->
        val str = kv.getString(k,"")
        // A missing or blank string yields default.
        if(str.isNullOrBlank()) {
            default
        }else{
            kotlinJson.decodeFromString(str)?: default
        }
    },
    { pair ->
        pair.second?.let {
            val str = kotlinJson.encodeToString(it)
            kv.put(pair.first,str)
        }?: kv.remove(pair.first)
        true
    }
)
