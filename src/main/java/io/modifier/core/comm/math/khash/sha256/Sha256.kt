/*
 * SHA-256 of bytes; each call gets a new MessageDigest, so concurrent callers share no state.
 */
package io.modifier.core.comm.math.khash.sha256

import java.security.MessageDigest

object Sha256 {
    fun digest(input: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(input)
}
