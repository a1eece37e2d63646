/*
 * Converts values to and from raw bytes and text, and holds a few small numeric helpers. Ints and
 * longs are encoded and decoded big-endian by default, with an optional little-endian mode. Bytes
 * can be formatted as unsigned decimal lists or hex. The MD5 helpers chain into one another:
 * string to bytes, then md5, then lowercase hex. Dp and sp values are converted to pixels, and
 * ints and longs can be split into high and low halves.
 */
package com.dorrenex.chat.copy.ext

import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import com.dorrenex.chat.copy.logger.LogUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.min

private val HEX_DIGITS_UPPER = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
)
private val HEX_DIGITS_LOWER = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
)

/**
 * Compares the arrays byte by byte as unsigned values and returns the difference at the first
 * mismatch. When one array is a prefix of the other, it returns the length difference. For
 * example, [0x01] vs [0xFF] gives 1-255 = -254, and [1,2] vs [1] gives 1.
 */
fun ByteArray.memoryCompare(other: ByteArray): Int {
    if (this.contentEquals(other)) {
        return 0
    }

    val len1 = this.size
    val len2 = other.size
    val lim = min(len1, len2)

    var k = 0
    var j = 0
    while (k < lim) {
        // Masking with 0xFF makes bytes 0x80..0xFF rank above 0x00..0x7F instead of counting as
        // negative.
        val c1 = this[k].toInt() and 0xFF
        val c2 = other[j].toInt() and 0xFF
        if (c1 != c2) {
            return c1 - c2
        }
        k++
        j++
    }
    return len1 - len2
}

fun emptyByteArray() = ByteArray(0)
fun ByteArray?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}
//--------------------bytes---------------------

fun ByteArray.toInt(offset: Int = 0, littleEndian: Boolean = false): Int {
    // A negative offset, or fewer than 4 bytes from offset, throws IllegalArgumentException. The
    // long variant below logs and returns -1 instead.
    if (offset < 0 || size < offset + 4) {
        throw IllegalArgumentException()
    }

    // A wrapped ByteBuffer reads big-endian unless the order is switched below.
    val bf = ByteBuffer.wrap(this, offset, 4)
    if (littleEndian) {
        bf.order(ByteOrder.LITTLE_ENDIAN)
    }
    return bf.int
}

fun ByteArray.toLong(offset: Int = 0, littleEndian: Boolean = false): Long {
    // Out of range: logs a stack trace with offset and size, then returns -1 rather than throwing.
    if (offset < 0 || size < offset + 8) {
        LogUtil.e(Log.getStackTraceString(Throwable("offset:$offset, size:$size")))
        return -1
    }

    val bf = ByteBuffer.wrap(this, offset, 8)
    if (littleEndian) {
        bf.order(ByteOrder.LITTLE_ENDIAN)
    }
    return bf.long
}

fun ByteArray.toLong4Bit(offset: Int): Long {
    // Assembles 4 bytes big-endian into a non-negative long in 0..0xFFFFFFFF, so [0xFF,0,0,1]
    // gives 4278190081. There is no bounds check, so a short array throws
    // ArrayIndexOutOfBoundsException.
    var result = ((this[offset].toLong() and 0xFF) shl 24)
    result = result or ((this[offset + 1].toLong() and 0xFF) shl 16)
    result = result or ((this[offset + 2].toLong() and 0xFF) shl 8)
    result = result or (this[offset + 3].toLong() and 0xFF)
    return result
}

fun ByteArray.trim(length: Int): ByteArray {
    // Keeps the first length bytes. If length exceeds size, arraycopy throws.
    val aim = ByteArray(length)
    System.arraycopy(this, 0, aim, 0, aim.size)
    return aim
}

fun ByteArray.copy(): ByteArray {
    val aim = ByteArray(this.size)
    System.arraycopy(this, 0, aim, 0, aim.size)
    return aim
}

/**
 * Bytes print as unsigned decimals, so [1, -1] becomes "[1, 255]".
 */
fun ByteArray?.format(): String {
    if (this == null || this.isEmpty()) {
        return "[]"
    }

    val sb = StringBuilder()
    sb.append("[")
    var num: Int

    for (i in this.indices) {
        num = (this[i].toInt()).and(0xFF)
        if (i < this.size -  1) {
            sb.append("$num, ")
        } else {
            sb.append("$num]")
        }
    }

    return sb.toString()
}

//--------------------int---------------------
fun Int.toByteArray(): ByteArray {
    val bytes = ByteArray(4)
    this.toByteArray(bytes, 0)
    return bytes
}

/**
 * Big-endian puts the most significant byte at offset, so 0x01020304 gives [1,2,3,4].
 * Little-endian gives [4,3,2,1]. toByte keeps only the low 8 bits of each shift.
 */
fun Int.toByteArray(bytes: ByteArray, offset: Int, littleEndian: Boolean = false) {
    if (!littleEndian) {
        bytes[offset + 3] = (this).toByte()
        bytes[offset + 2] = (this shr 8).toByte()
        bytes[offset + 1] = (this shr 16).toByte()
        bytes[offset] = (this shr 24).toByte()
    } else {
        bytes[offset] = (this).toByte()
        bytes[offset + 1] = (this shr 8).toByte()
        bytes[offset + 2] = (this shr 16).toByte()
        bytes[offset + 3] = (this shr 24).toByte()
    }
}

//--------------------long---------------------
fun Long.toByteArray(): ByteArray {
    val bytes = ByteArray(8)
    this.toByteArray(bytes, 0)
    return bytes
}

fun Long.toByteArray(bytes: ByteArray, offset: Int, littleEndian: Boolean = false) {
    if (!littleEndian) {
        bytes[offset + 7] = (this).toByte()
        bytes[offset + 6] = (this shr 8).toByte()
        bytes[offset + 5] = (this shr 16).toByte()
        bytes[offset + 4] = (this shr 24).toByte()
        bytes[offset + 3] = (this shr 32).toByte()
        bytes[offset + 2] = (this shr 40).toByte()
        bytes[offset + 1] = (this shr 48).toByte()
        bytes[offset] = (this shr 56).toByte()
    } else {
        bytes[offset] = (this).toByte()
        bytes[offset + 1] = (this shr 8).toByte()
        bytes[offset + 2] = (this shr 16).toByte()
        bytes[offset + 3] = (this shr 24).toByte()
        bytes[offset + 4] = (this shr 32).toByte()
        bytes[offset + 5] = (this shr 40).toByte()
        bytes[offset + 6] = (this shr 48).toByte()
        bytes[offset + 7] = (this shr 56).toByte()
    }
}

/**
 * Allocates offset+4 bytes and leaves the first offset bytes zero. The low 32 bits go big-endian
 * at offset, which is the layout toLong4Bit reads back.
 */
fun Long.to4BitByteArray(offset: Int): ByteArray {
    val bytes = ByteArray(offset + 4)
    bytes[offset + 3] = (this).toByte()
    bytes[offset + 2] = (this shr 8).toByte()
    bytes[offset + 1] = (this shr 16).toByte()
    bytes[offset] = (this shr 24).toByte()
    return bytes
}

fun ByteArray.toHexString(isUpperCase: Boolean = true): String {
    val digits = if (isUpperCase) {
        HEX_DIGITS_UPPER
    } else {
        HEX_DIGITS_LOWER
    }
    val length = this.size
    if (length <= 0) {
        return ""
    }
    // Two chars per byte, high nibble first, so 0xAB becomes "AB" or "ab".
    val result = CharArray(length shl 1)
    var i = 0
    var j = 0

    while (j < length) {
        // shr sign-extends negative bytes, but the 0x0F mask keeps just the nibble.
        result[i++] = digits[(this[j].toInt() shr 4) and 0x0F]
        result[i++] = digits[this[j].toInt() and 0x0F]
        ++j
    }
    return String(result)
}

fun String.md5ToString(salt: String? = null): String {
    // An empty receiver returns "" even when a salt is given, so the salt alone is never hashed.
    if (this.isEmpty()) {
        return ""
    }

    val src = if (salt == null) {
        this
    } else {
        (this + salt)
    }
    return src.toByteArray().md5().toHexString(false)
}

fun String.md5ToBytes(salt: String? = null): ByteArray {
    if (this.isEmpty()) {
        return emptyByteArray()
    }

    val src = if (salt == null) {
        this
    } else {
        (this + salt)
    }
    return src.toByteArray().md5()
}

fun ByteArray.md5(): ByteArray {
    if (this.isEmpty()) {
        return emptyByteArray()
    }

    try {
        // If MD5 is unavailable, the exception is printed and an empty array is returned, the same
        // as for empty input.
        val digest = MessageDigest.getInstance("MD5")
        digest.update(this)
        return digest.digest()
    } catch (ex: NoSuchAlgorithmException) {
        ex.printStackTrace()
    }
    return emptyByteArray()
}

/**
 * Uses the system display metrics rather than an app context. The Int variants truncate the pixel
 * result toward zero.
 */
val Float.dp: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
val Int.dp: Int get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

val Float.sp: Float get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
val Int.sp: Int get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()


fun Int.fillHighBit1(): Int {
    // Keeps the low 16 bits and sets bit 16, so 0x7ABCD becomes 0x1ABCD. highBit then returns 1
    // and lowBit returns 0xABCD.
    var num = this and 0xFFFF
    num = num or (1 shl 16)
    return num
}

fun Int.highBit(): Int {
    // ushr fills with zeros, so -1 gives 0xFFFF rather than -1.
    return this ushr 16
}

fun Long.highBit(): Long {
    return this ushr 32
}

fun Int.lowBit(): Int {
    return this and 0xFFFF
}

fun Long.lowBit(): Long {
    // 0xFFFFFFFF is a Long literal here, so the mask keeps exactly the low 32 bits.
    return this and 0xFFFFFFFF
}
