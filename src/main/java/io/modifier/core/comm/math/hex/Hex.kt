/*
 * Converts between byte arrays and lowercase hex text; decoding strips whitespace and a lowercase
 * 0x prefix, then reads each pair of digits as one byte.
 */
package io.modifier.core.comm.math.hex

import java.io.IOException

object Hex {
  private val hexCode = arrayOf(
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  )

  /**
   * Decodes a ByteArray from a hexadecimal String.
   */
  @Throws(IOException::class)
  fun decode(hex: String): ByteArray {
    val s = hex.filter { !it.isWhitespace() }
        .let { if(it.length >= 2 && it[0] == '0' && it[1] == 'x') it.substring(2) else it }
    // An odd digit count fails here with IllegalArgumentException rather than the declared
    // IOException.
    require(s.length % 2 == 0)
    val r = ByteArray(s.length / 2)
    var i = 0
    while(i < r.size) {
      // High digit times 16 plus low digit, e.g. "7f" gives 7*16+15 = 127, while "ff" gives 255,
      // which toByte wraps to -1.
      r[i] = (hexToBin(s[i*2]) * 16 + hexToBin(s[i*2+1])).toByte()
      i++
    }
    return r
  }

  private fun hexToBin(c: Char): Int {
    if(c in '0'..'9') return (c - '0')
    if(c in 'a'..'f') return (c - 'a' + 10)
    if(c in 'A'..'F') return (c - 'A' + 10)
    throw IllegalArgumentException("illegal hex character: $c")
  }

  /**
   * Encodes a ByteArray in hexadecimal.
   *
   * @param input data
   * @param offset offset
   * @param len length
   * @return encode hex string
   */
  fun encode(input: ByteArray, offset: Int, len: Int): String {
    val sb = StringBuilder(len * 2)
    var i = 0
    while(i < len) {
      val v = input[offset + i]
      // Masking after the shift drops the sign-extended bits of negative bytes, so -1 gives index
      // 15 here.
      sb.append(hexCode[(v.toInt() shr 4) and 0xf])
      sb.append(hexCode[v.toInt() and 0xf])
      i++
    }
    return sb.toString()
  }

  fun encode(input: ByteArray): String {
    return encode(input, 0, input.size)
  }

}
