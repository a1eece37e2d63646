/*
 * Declares the single read-only provider name that a cache exposes.
 */
package com.dorrenex.chat.basic.core.data.kvCache.cache

interface CacheProvider {
    val provider: String
}
