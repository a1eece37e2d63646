/*
 * Holds three fixed BigInteger constants for the SRP-6a code. Each is parsed from its literal only
 * on first access and then reused.
 */
package io.modifier.core.comm.math.srp6a

import com.ionspin.kotlin.bignum.integer.BigInteger

object SrpComm {
    val modulus_N by lazy {
        BigInteger.parseString(
            "115b8b692e0e045692cf280b436735c77a5a9e8a9e7ed56c965f87db5b2a2ece3",
            16
        )
    }
    val generator_g by lazy {
        BigInteger.parseString("2", 10)
    }
    val multiplier_k by lazy {
        BigInteger.parseString("2b2affa597a7acb88130201e752cd0f0e3d2627280aa04b332a3375d144940104e69878242ec0c6c9acf5fa52ad3645b", 16)
    }
}
