/*
 * Extension functions that return SHA-512 digests of byte arrays and of strings, with strings
 * encoded as UTF-8 first.
 */
package io.modifier.core.comm.math.khash.sha512.extensions

import io.modifier.core.comm.math.khash.sha512.Sha512

fun ByteArray.sha512() : ByteArray {
    return Sha512.digest(this)
}

fun String.sha512() : ByteArray {
    return this.encodeToByteArray().sha512()
}
