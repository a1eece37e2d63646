/*
 * Collects written bytes in a growable in-memory buffer. Both write methods reserve space before
 * copying, and toByteArray returns only the bytes written so far.
 */
package io.modifier.core.comm.net.io

internal class ByteArrayOutput : Output {
    private var position = 0
    private var array = ByteArray(32)

    private fun ensureCapacity(elementsToAppend: Int) {
        if (position + elementsToAppend <= array.size) return
        // Grows to twice the highest power of two in the needed size: 32 written plus 5 more needs
        // 37, which gives 32 and then 64.
        val newLength = (position + elementsToAppend).takeHighestOneBit() shl 1
        array = array.copyInto(ByteArray(newLength))
    }

    override fun write(byteValue: Int) {
        ensureCapacity(1)
        array[position++] = byteValue.toByte()
    }

    override fun write(buffer: ByteArray, offset: Int, count: Int) {
        if (offset < 0 || offset > buffer.size || count < 0 || count > buffer.size - offset) {
            throw IndexOutOfBoundsException();
        } else if (count == 0) {
            return
        }
        ensureCapacity(count)
        buffer.copyInto(array, position, offset, offset + count)
        position += count
    }

    /**
     * Copies only the first position bytes, so unused capacity is left out.
     */
    fun toByteArray() = array.copyInto(ByteArray(position), startIndex = 0, endIndex = position)
}
