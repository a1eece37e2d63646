/*
 * Helpers for the SRP-6a math: convert between byte arrays, hex text and BigInteger, do modular
 * exponentiation, and SHA-256 hash concatenated inputs. Null inputs become empty strings or arrays
 * rather than failing.
 */
package io.modifier.core.comm.math.srp6a

import com.ionspin.kotlin.bignum.integer.BigInteger

import io.modifier.core.comm.math.khash.sha256.Sha256
import io.modifier.core.comm.math.khex.toNoPrefixHexString

fun bytesToHex(byteArray: ByteArray?) : String {
    return byteArray?.toNoPrefixHexString() ?: ""
}

fun bytesToBig(byteArray: ByteArray?) : BigInteger {
    return BigInteger.parseString(bytesToHex(byteArray), 16)
}

// Modular exponentiation by square-and-multiply
fun BigInteger.modPow(exponent: BigInteger, modulus: BigInteger): BigInteger {

    if (exponent == BigInteger.ZERO) {
        return BigInteger.ONE
    } else if (exponent == BigInteger.ONE) {
        return this.mod(modulus)
    }

    var base = this.mod(modulus)
    var result = BigInteger.ONE
    var remaining = exponent

    // Walks the exponent from its lowest bit. For example, 3^5 mod 7 with 5 = 101b: result becomes
    // 3, base squares to 2 and then 4, and the top bit gives 3·4 mod 7 = 5.
    while (remaining > BigInteger.ZERO) {
        if (remaining.and(BigInteger.ONE) == BigInteger.ONE) {
            result = result.multiply(base).mod(modulus)
        }
        // Reducing after each multiply keeps intermediates below the square of the modulus.
        base = base.multiply(base).mod(modulus)
        remaining = remaining.shr(1)
    }

    return result
}

/**
 * Nulls count as empty, and the inputs are concatenated in order and hashed once. Boundaries
 * between inputs are not marked.
 */
fun hashBytes(input1: ByteArray?, input2: ByteArray?, input3: ByteArray?, input4: ByteArray?, input5: ByteArray?, input6: ByteArray?) : ByteArray {
    return Sha256.digest(
        (input1 ?: byteArrayOf()) +
        (input2 ?: byteArrayOf()) +
        (input3 ?: byteArrayOf()) +
        (input4 ?: byteArrayOf()) +
        (input5 ?: byteArrayOf()) +
        (input6 ?: byteArrayOf())
        )
}

fun hashBytes(input1: ByteArray?, input2: ByteArray?, input3: ByteArray?) : ByteArray {
    return Sha256.digest(
        (input1 ?: byteArrayOf()) +
        (input2 ?: byteArrayOf()) +
        (input3 ?: byteArrayOf())
    )
}

fun hashBytes(
    input1: ByteArray?,
    input2: ByteArray? = null
): ByteArray {
    // Unlike the other overloads, a digest failure is printed and yields an empty array instead of
    // throwing.
    return try {
        Sha256.digest(
                (input1 ?: byteArrayOf()) +
                (input2 ?: byteArrayOf())
        )
    } catch (ex: Exception) {
        ex.printStackTrace()
        byteArrayOf()
    }
}

fun bigToByteArray(bigInt: BigInteger?) : ByteArray {
    return bigInt?.toByteArray() ?: byteArrayOf()
}
