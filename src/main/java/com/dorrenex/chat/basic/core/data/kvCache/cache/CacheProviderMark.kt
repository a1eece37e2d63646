/*
 * Annotation holding the constant names of the memory, SharedPreferences and MMKV cache providers.
 */
package com.dorrenex.chat.basic.core.data.kvCache.cache

/**
 * SOURCE retention leaves this annotation out of compiled classes, so reflection cannot see it at
 * runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
)
annotation class CacheProviderMark {
    companion object {
        const val MEMORY_CACHE = "MemoryCache"
        const val SHARED_PREFERENCES_CACHE = "SharedPreferencesCache"
        const val MMKV_CACHE = "MMKVCache"
    }
}
