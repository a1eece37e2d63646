/*
 * Three connection states. Unvalidated marks a network with internet capability whose isConnected
 * is still false.
 */
package io.modifier.core.net.platform

sealed class NetworkStatus(val isConnected: Boolean, val hasInternetCapability: Boolean) {
    data object Connected : NetworkStatus(true, true)
    data object Disconnected : NetworkStatus(false, false)
    data object Unvalidated : NetworkStatus(false, true)
}
