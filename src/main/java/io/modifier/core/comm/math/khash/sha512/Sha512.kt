/*
 * Returns the SHA-512 digest of a byte array using MessageDigest.
 */
package io.modifier.core.comm.math.khash.sha512

import java.security.MessageDigest

object Sha512 {
    fun digest(input: ByteArray): ByteArray = MessageDigest.getInstance("SHA-512").digest(input)
}
