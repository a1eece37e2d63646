/*
 * Marks parameters, fields and functions with a source-only annotation, which is dropped at
 * compile time, and names three cache kinds as constants.
 */
package io.modifier.core.database.kv.cache

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
annotation class CacheProviderMark {
    companion object {
        const val KV_CACHE = "KVCache"
        const val DB_CACHE = "DBCache"
        const val MEMORY_CACHE = "MemoryCache"
    }
}
