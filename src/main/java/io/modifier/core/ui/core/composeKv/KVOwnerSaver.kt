/*
 * Contract for custom reading and writing of a typed value against a given IKVOwner.
 */
package io.modifier.core.ui.core.composeKv

import io.modifier.core.database.kv.IKVOwner

interface KVOwnerSaver<T> {
    fun get(kvOwner: IKVOwner): T
    fun save(value: T, kvOwner: IKVOwner)
}
