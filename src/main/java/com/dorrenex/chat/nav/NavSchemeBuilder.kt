/*
 * Collects a route action, an optional group and typed arguments. It yields the route string
 * through toString and an Android Bundle through buildBundle. arg mutates the args map in place,
 * so add all arguments before calling buildBundle.
 */
package com.dorrenex.chat.nav

import android.os.Bundle
import android.os.Parcelable

data class NavSchemeBuilder(
    val group: String = "",
    val action: String,
    val args: MutableMap<String, Any> = mutableMapOf()
){

    /**
     * Returns the same instance for chaining; a repeated key overwrites the earlier value.
     */
    fun arg(key: String, value: Any): NavSchemeBuilder {
        args[key] = value
        return this
    }

    fun buildBundle(): Bundle? {
        // Returns null, not an empty Bundle, when no arguments were added.
        if (args.isEmpty()) return null
        return Bundle().apply {
            for (e in args) {
                // Values of any other type are skipped without error, e.g. a List never reaches
                // the Bundle.
                when (val value = e.value) {
                    is String -> putString(e.key, value)
                    is Int -> putInt(e.key, value)
                    is Long -> putLong(e.key, value)
                    is Float -> putFloat(e.key, value)
                    is Double -> putDouble(e.key, value)
                    is Boolean -> putBoolean(e.key, value)
                    is Parcelable -> putParcelable(e.key, value)
                }
            }
        }
    }

   override fun toString(): String {
        val prefix = if (group.isEmpty()) "" else "$group/"
        // suffix is empty in both branches, so arguments never appear in the route; group "home"
        // with action "x" gives "home/x".
        val suffix = if (args.isEmpty()) "" else ""
        return "$prefix$action$suffix"
    }

}
