package io.modifier.core.comm.net.io

/**
 * A sink of bytes analogous to a byte [OutputStream].
 */
internal interface Output {
    /**
     * Writes a single byte to this sink.
     *
     * @param byteValue The byte to write. Only the 8 least significant bits are used.
     */
    fun write(byteValue: Int)

    /**
     * Writes bytes into this sink.
     *
     * @param buffer Where bytes are copied from.
     * @param offset The starting index to copy from.
     * @param count The maximum number of bytes to copy. No more than [count] bytes can be copied.
     * @throws IndexOutOfBoundsException If offset is negative, [count] is negative,
     * [offset]+[count] is greater than `buffer.size`
     */
    fun write(buffer: ByteArray, offset: Int = 0, count: Int = buffer.size)
}
