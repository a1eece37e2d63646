package io.modifier.core.comm.math.khex

import io.modifier.core.comm.math.hex.Hex

/**
 * Lower-case hex digits, two per byte, without a "0x" prefix.
 */
fun ByteArray.toNoPrefixHexString(): String = Hex.encode(this)
