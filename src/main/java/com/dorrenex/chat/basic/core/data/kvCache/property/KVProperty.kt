/*
 * A property delegate that stores a value under the key genKeyPrefix() plus the property name;
 * decode reads it and encode writes it.
 */
package com.dorrenex.chat.basic.core.data.kvCache.property

import com.dorrenex.chat.basic.core.data.kvCache.IKVOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * @param genKeyPrefix 键不能直接用 property.name! 需要从实例属性获取前缀
 *
 */
class KVProperty<V>(
    internal val genKeyPrefix: () -> String,
    internal val decode: (key: String) -> V,
    internal val encode: (Pair<String, V>) -> Boolean,
) : ReadWriteProperty<IKVOwner, V> {
    override fun getValue(
        thisRef: IKVOwner,
        property: KProperty<*>,
    ): V {
        // The prefix is recomputed on every access. With prefix "user_" and property "token", the
        // key is "user_token".
        return decode("${genKeyPrefix()}${property.name}")
    }

    override fun setValue(
        thisRef: IKVOwner,
        property: KProperty<*>,
        value: V,
    ) {
        encode("${genKeyPrefix()}${property.name}" to value)
    }
}
