package io.modifier.core.net.utils.network

import io.modifier.core.net.platform.NetworkStatus
import kotlinx.coroutines.flow.first

/**
 * waits until the network status satisfies [condition] (connected by default)
 * @param condition a block called on network updates
 * @return true if the condition already held for the current network
 */
suspend fun fAwaitNetwork(condition: (NetworkStatus) -> Boolean = NetworkStatus::isConnected): Boolean {
    // True means no suspension happened.
    if (condition(FNetwork.currentNetwork)) return true
    // Reaching past this line returns false, even if first() matched at once because the status
    // changed since the check.
    FNetwork.currentNetworkFlow.first(condition)
    return false
}
