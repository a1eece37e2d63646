package io.modifier.core.comm.data.kstore

/**
 * Reads and writes the value a [KStore] keeps; null stands for "nothing stored".
 */
interface Codec<T> {
    suspend fun decode(): T?

    suspend fun encode(value: T?)
}
