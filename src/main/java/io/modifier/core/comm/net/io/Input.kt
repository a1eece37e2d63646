package io.modifier.core.comm.net.io

/**
 * A source of bytes analogous to a byte [InputStream][InputStream]
 */
internal interface Input {
    /**
     * The number of bytes that can currently be read from this source without blocking.
     */
    val availableBytes: Int

    /**
     * Reads a single byte from this source.
     *
     * @return The byte read as a value from 0 to 255, or -1 if the end of the stream has been reached
     */
    fun read(): Int

    /**
     * Reads bytes from this source into the specified byte array.
     * If [length] is 0, 0 is returned.
     * This method never returns a negative value other than -1.
     * It should be called in a loop until this source returns a negative value and until [length]
     * bytes have been read if a particular number must be read.
     *
     * @param b the buffer into which data is read
     * @param offset the start offset in array [b] at which the data is written
     * @param length the maximum number of bytes to read
     * @return The number of bytes read, or -1 if the end of the stream has been reached
     * @throws IndexOutOfBoundsException If offset is negative, [length] is negative,
     * or [offset]+[length] is greater than `b.size`.
     */
    fun read(b: ByteArray, offset: Int = 0, length: Int = b.size - offset): Int
}
