/*
 * Declares a typed key-value store contract with nullable put methods per type, getters with
 * defaults, string sets, a key check, removal and clearing.
 */
package io.modifier.core.database.kv.cache

interface ICache {

    fun put(key: String, value: Any?)

    fun putString(key: String, value: String?)

    fun getString(key: String, defValue: String? = null): String?

    fun putInt(key: String, value: Int?)

    /**
     * The primitive getters return non-null types and default to zero or false, so only getString
     * and getStringSet can yield null.
     */
    fun getInt(key: String, defValue: Int = 0): Int

    fun putLong(key: String, value: Long?)

    fun getLong(key: String, defValue: Long = 0L): Long

    fun putFloat(key: String, value: Float?)

    fun getFloat(key: String, defValue: Float = 0F): Float

    fun putDouble(key: String, value: Double?)

    fun getDouble(key: String, defValue: Double = 0.0): Double

    fun putBoolean(key: String, value: Boolean?)

    fun getBoolean(key: String, defValue: Boolean = false): Boolean

    fun putStringSet(key: String, value: Set<String>?)

    /**
     * Unlike the other getters, getStringSet takes no default value.
     */
    fun getStringSet(key: String): Set<String>?

    @Throws(InterruptedException::class)
    fun hasKey(key: String): Boolean

    fun remove(key: String)

    fun clear()

}
