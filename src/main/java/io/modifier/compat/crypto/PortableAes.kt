/*
 * Implements AES block encryption with padding, in CBC mode when an IV is given and block by block
 * without chaining when it is not. Both entry points expand the key into round keys and then run
 * each 16-byte block through transform. Transform applies the S-box, row shift, column mix and
 * round-key steps in forward order for encryption and in reverse order for decryption. The S-box
 * tables are computed once, through the field helpers, when the object initializes.
 */
package io.modifier.compat.crypto

internal object PortableAes {
    fun encrypt(input: ByteArray, key: ByteArray, iv: ByteArray? = null): ByteArray {
        require(iv == null || iv.size == 16) { "CBC requires a 16-byte IV" }
        val roundKeys = expandKey(key)
        // Always adds 1 to 16 bytes, each equal to the count. For example, 20 bytes get 12 bytes
        // of 12, and 32 bytes get a whole extra block of 16s, so decrypt can always strip the
        // padding.
        val padding = 16 - input.size % 16
        val padded = input.copyOf(input.size + padding)
        for (i in input.size until padded.size) padded[i] = padding.toByte()

        // In CBC the ciphertext just produced becomes the XOR mask for the next block; with no IV,
        // previous stays null and blocks are enciphered independently.
        var previous = iv
        for (offset in padded.indices step 16) {
            if (previous != null) {
                for (i in 0..15) {
                    padded[offset + i] = (padded[offset + i].toInt() xor previous[i].toInt()).toByte()
                }
            }
            transform(padded, offset, roundKeys, decrypt = false)
            previous = if (iv != null) padded.copyOfRange(offset, offset + 16) else previous
        }
        return padded
    }

    fun decrypt(input: ByteArray, key: ByteArray, iv: ByteArray? = null): ByteArray {
        require(iv == null || iv.size == 16) { "CBC requires a 16-byte IV" }
        require(input.isNotEmpty() && input.size % 16 == 0) { "Invalid AES ciphertext length" }
        val roundKeys = expandKey(key)
        val output = input.copyOf()
        var previous = iv
        for (offset in output.indices step 16) {
            transform(output, offset, roundKeys, decrypt = true)
            if (previous != null) {
                for (i in 0..15) {
                    output[offset + i] = (output[offset + i].toInt() xor previous[i].toInt()).toByte()
                }
            }
            // Takes the ciphertext block from input, not output, because output at this offset
            // already holds the decrypted block.
            previous = if (iv != null) input.copyOfRange(offset, offset + 16) else previous
        }
        // Removes padding only after checking that the last byte is 1 to 16 and that that many
        // trailing bytes all equal it; otherwise require throws IllegalArgumentException.
        val padding = output.last().toInt() and 0xff
        require(padding in 1..16 && output.takeLast(padding).all { (it.toInt() and 0xff) == padding }) {
            "Invalid AES padding"
        }
        return output.copyOf(output.size - padding)
    }

    private fun transform(bytes: ByteArray, offset: Int, key: IntArray, decrypt: Boolean) {
        // State is column-major: byte offset + c*4 + r is row r of column c, matching the indexing
        // in shiftRows and mixColumns.
        val state = IntArray(16) { bytes[offset + it].toInt() and 0xff }
        // key is the expanded schedule, so 176, 208 or 240 bytes give 10, 12 or 14 rounds.
        val rounds = key.size / 16 - 1
        // Decryption undoes the encryption steps in reverse order with the inverse tables; the
        // last encryption round and the round-0 step of decryption both skip mixColumns.
        if (decrypt) {
            addKey(state, key, rounds)
            for (round in rounds - 1 downTo 0) {
                shiftRows(state, inverse = true)
                for (i in state.indices) state[i] = inverseSbox[state[i]]
                addKey(state, key, round)
                if (round != 0) mixColumns(state, inverse = true)
            }
        } else {
            addKey(state, key, 0)
            for (round in 1..rounds) {
                for (i in state.indices) state[i] = sbox[state[i]]
                shiftRows(state, inverse = false)
                if (round != rounds) mixColumns(state, inverse = false)
                addKey(state, key, round)
            }
        }
        for (i in state.indices) bytes[offset + i] = state[i].toByte()
    }

    private fun expandKey(key: ByteArray): IntArray {
        require(key.size == 16 || key.size == 24 || key.size == 32) {
            "AES requires a 16/24/32-byte key"
        }
        // One 16-byte round key per round plus the initial one.
        val totalWords = 16 * (key.size / 4 + 7)
        val words = IntArray(totalWords)
        for (i in key.indices) words[i] = key[i].toInt() and 0xff

        var rcon = 1
        // Each step derives 4 bytes from the previous 4 bytes and the 4 bytes one key length back.
        for (i in key.size until words.size step 4) {
            val word = IntArray(4) { words[i - 4 + it] }
            // At the start of every key-length chunk the word is rotated one byte and substituted,
            // and its first byte is XORed with rcon, which doubles in the field: 1, 2, 4, up to
            // 0x80, then 0x1b, 0x36.
            if (i % key.size == 0) {
                val first = word[0]
                word[0] = sbox[word[1]] xor rcon
                word[1] = sbox[word[2]]
                word[2] = sbox[word[3]]
                word[3] = sbox[first]
                rcon = rcon.multiply(2)
            } else if (key.size == 32 && i % key.size == 16) {
                for (j in word.indices) word[j] = sbox[word[j]]
            }
            for (j in word.indices) words[i + j] = words[i - key.size + j] xor word[j]
        }
        return words
    }

    private fun addKey(state: IntArray, key: IntArray, round: Int) {
        for (i in state.indices) state[i] = state[i] xor key[round * 16 + i]
    }

    private fun shiftRows(state: IntArray, inverse: Boolean) {
        val old = state.copyOf()
        for (row in 0..3) for (column in 0..3) {
            // Row r moves left by r columns; inverse uses 4 - r, which for row 0 is 4 and wraps
            // back to 0.
            val sourceColumn = (column + if (inverse) 4 - row else row) % 4
            state[column * 4 + row] = old[sourceColumn * 4 + row]
        }
    }

    private fun mixColumns(state: IntArray, inverse: Boolean) {
        // Coefficients form a circulant: output row r takes old[i] times matrix[(i - r) mod 4], so
        // forward row 0 is 2*a0 xor 3*a1 xor a2 xor a3.
        val matrix = if (inverse) intArrayOf(14, 11, 13, 9) else intArrayOf(2, 3, 1, 1)
        for (column in 0..3) {
            val old = IntArray(4) { state[column * 4 + it] }
            for (row in 0..3) {
                var value = 0
                for (i in 0..3) value = value xor old[i].multiply(matrix[(i - row + 4) % 4])
                state[column * 4 + row] = value
            }
        }
    }

    // S-box built from the multiplicative inverse in GF(2^8) followed by the affine transform.
    private val sbox = IntArray(256).also { table ->
        for (index in table.indices) {
            // Every nonzero element raised to 255 gives 1, so its 254th power is its inverse; 0
            // has no inverse and is mapped to 0.
            val inverse = if (index == 0) 0 else pow(index, 254)
            val transformed = inverse xor inverse.rotate(1) xor inverse.rotate(2) xor
                inverse.rotate(3) xor inverse.rotate(4)
            table[index] = transformed xor 0x63
        }
    }

    /**
     * Must stay declared after sbox, because object properties initialize in declaration order and
     * this reads sbox.
     */
    private val inverseSbox = IntArray(256).also { table ->
        sbox.forEachIndexed { index, value -> table[value] = index }
    }

    /**
     * Square-and-multiply, with every product taken by the field multiply.
     */
    private fun pow(base: Int, exponent: Int): Int {
        var result = 1
        var b = base
        var e = exponent
        while (e > 0) {
            if (e and 1 != 0) result = result.multiply(b)
            b = b.multiply(b)
            e = e shr 1
        }
        return result
    }

    /**
     * Shift-and-add multiplication in GF(2^8): each set bit of other adds the current a, and a is
     * doubled, reduced by 0x11b whenever bit 7 overflows. For example, 0x80 times 2 gives 0x1b.
     * Both operands must be in 0..255.
     */
    private fun Int.multiply(other: Int): Int {
        var a = this
        var b = other
        var result = 0
        repeat(8) {
            if (b and 1 != 0) result = result xor a
            val overflow = a and 0x80
            a = ((a shl 1) xor if (overflow != 0) 0x11b else 0) and 0xff
            b = b shr 1
        }
        return result
    }

    /**
     * Left rotation within 8 bits, meaningful for bits 1 to 7 and values 0..255.
     */
    private fun Int.rotate(bits: Int): Int = ((this shl bits) or (this shr (8 - bits))) and 0xff
}
