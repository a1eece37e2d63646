package io.modifier.core.sketch_lcm

import com.github.panpf.sketch.decode.DecodeInterceptor
import com.github.panpf.sketch.decode.DecodeResult

/**
 * Decode interceptor for LCM images.
 * Passes the request on to the rest of the chain unchanged.
 */
public class LcmDecodeInterceptor : DecodeInterceptor {

    override val key: String = "LcmDecodeInterceptor"

    override val sortWeight: Int = 0

    override suspend fun intercept(chain: DecodeInterceptor.Chain): Result<DecodeResult> {
        // Adds no work of its own, so the result is whatever the rest of the chain produces.
        return chain.proceed()
    }

    /**
     * Only the same instance is equal; hashCode from the fixed key stays consistent with that.
     */
    override fun equals(other: Any?): Boolean = this === other
    override fun hashCode(): Int = key.hashCode()
    override fun toString(): String = "LcmDecodeInterceptor()"
}
