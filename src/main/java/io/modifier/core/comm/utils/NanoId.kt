package io.modifier.core.comm.utils

import kotlin.random.Random

/**
 * Generates short random string IDs from a URL-friendly alphabet.
 */
object NanoId {
    private const val ALPHABET = "_~0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    private const val DEFAULT_SIZE = 8  // 输出长度，越大则重复概率越小

    /**
     * Generates a random string of given size using a custom alphabet.
     */
    fun generate(size: Int = DEFAULT_SIZE): String {
        val sb = StringBuilder(size)
        repeat(size) {
            // The alphabet has 64 symbols, so each character carries 6 bits and the default 8
            // characters give 48 bits.
            val index = Random.nextInt(ALPHABET.length)
            sb.append(ALPHABET[index])
        }
        return sb.toString()
    }
}
