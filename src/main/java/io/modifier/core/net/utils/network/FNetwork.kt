/*
 * Exposes one lazily built NetworksConnectivity as a status snapshot and a status flow.
 */
package io.modifier.core.net.utils.network

import io.modifier.core.net.platform.NetworkStatus
import io.modifier.core.net.platform.platformConnectivity
import kotlinx.coroutines.flow.Flow

object FNetwork {
    /**
     * First access starts the platform manager and its collecting coroutine.
     */
    private val networksConnectivity by lazy { NetworksConnectivity(platformConnectivity()) }

    /**
     * Reads Disconnected until the first platform status arrives.
     */
    val currentNetwork: NetworkStatus get() = networksConnectivity.currentNetworkFlow.value
    val currentNetworkFlow: Flow<NetworkStatus> get() = networksConnectivity.currentNetworkFlow
}
