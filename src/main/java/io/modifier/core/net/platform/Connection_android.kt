/*
 * Android factory: each call returns a new AndroidConnectivity that has not been started.
 */
package io.modifier.core.net.platform

@Throws
internal fun platformConnectivity(): PlatformConnectivity {
    return AndroidConnectivity()
}
