package io.modifier.core.comm.platform

actual object BuildConfig {
    /**
     * This is fixed at false on this platform; nothing changes it at runtime.
     */
    actual val debug: Boolean
        get() = false
}
