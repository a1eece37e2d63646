/*
 * Exposes a debug flag whose getter always returns false.
 */
package io.modifier.core.comm.platform

object BuildConfig {
    val debug: Boolean
        get() = false
}
