package io.modifier.core.comm.data.cache.expiry

/**
 * Calculates write-TTL expiration timestamps.
 */
public class ExpireAfterWriteCachePolicy(private val ttlMillis: Long) {
    init {
        require(ttlMillis > 0) { "ttlMillis must be greater than zero." }
    }

    /**
     * Computes an expiration timestamp from [nowMillis], using saturation on overflow.
     */
    public fun expiresAtMillis(nowMillis: Long): Long = if (nowMillis > Long.MAX_VALUE - ttlMillis) {
        Long.MAX_VALUE
    } else {
        nowMillis + ttlMillis
    }

    public companion object {
        /**
         * Returns whether an entry is expired at [nowMillis].
         */
        public fun isExpired(expiresAtMillis: Long, nowMillis: Long): Boolean = expiresAtMillis <= nowMillis
    }
}
