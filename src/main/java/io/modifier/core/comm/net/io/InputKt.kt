@file:JvmName("InputKt")

package io.modifier.core.comm.net.io

/**
 * Reads exactly [n] bytes from this input source
 *
 * @param n the number of bytes to read
 * @return A [ByteArray] of size [n] or null if fewer than [n] bytes are left to read
 */
internal fun Input.readNBytes(n: Int): ByteArray? {
    // Checked before reading anything, so a short input yields null and nothing is consumed.
    if (availableBytes < n) return null
    val bytes = ByteArray(n)
    read(bytes, 0, n)
    return bytes
}
