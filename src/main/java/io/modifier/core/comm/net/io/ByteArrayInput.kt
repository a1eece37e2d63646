/*
 * Reads an in-memory byte array in order through the Input interface, with one cursor that both
 * read methods advance.
 */
package io.modifier.core.comm.net.io

import kotlin.math.min

internal class ByteArrayInput(private val array: ByteArray) : Input {
    private var position = 0

    override val availableBytes: Int
        get() = array.size - position

    override fun read(): Int {
        return if (position < array.size) {
            // Masking with 0xff turns a negative byte into 0–255 (e.g. -1 becomes 255), so -1 is
            // left to mean end of data.
            array[position++].toInt() and 0xff
        } else {
            -1
        }
    }

    override fun read(b: ByteArray, offset: Int, length: Int): Int {
        if (offset < 0 || offset > b.size || length < 0 || length > b.size - offset) {
            throw IndexOutOfBoundsException()
        } else if (position >= array.size) {
            // This check comes before the zero-length one, so at the end even a request for 0
            // bytes returns -1.
            return -1
        } else if (length == 0) {
            return 0
        }

        // Copies at most what remains: with 3 bytes left and length 10, 3 are copied.
        val toRead = min(array.size - position, length)
        array.copyInto(b, offset, position, position + toRead)
        position += toRead
        return toRead
    }
}
