/*
 * Passes byte arrays to PortableAes for encryption or decryption once the key is 16 bytes; any
 * other size throws IllegalArgumentException.
 */
package io.modifier.core.net.core

import io.modifier.compat.crypto.PortableAes

object Aes128Ecb {
    fun encrypt(input: ByteArray, key: ByteArray): ByteArray {
        require(key.size == 16)
        return PortableAes.encrypt(input, key)
    }

    fun decrypt(input: ByteArray, key: ByteArray): ByteArray {
        require(key.size == 16)
        return PortableAes.decrypt(input, key)
    }
}
