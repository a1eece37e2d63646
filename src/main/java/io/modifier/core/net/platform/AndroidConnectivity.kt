/*
 * Tracks the device's default network and publishes it as a NetworkStatus StateFlow. start
 * registers a default-network callback and takes an immediate reading. Every callback event
 * (available, lost, capabilities changed) calls refresh, which re-reads the active network instead
 * of using the event's arguments. The flow holds Disconnected until start runs. stop unregisters
 * the callback only if it was registered.
 */
package io.modifier.core.net.platform

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.modifier.core.comm.context.AppContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AndroidConnectivity : PlatformConnectivity {
    private val manager = AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val state = MutableStateFlow<NetworkStatus>(NetworkStatus.Disconnected)
    override val statusUpdates: StateFlow<NetworkStatus> = state.asStateFlow()
    /**
     * Guards start against registering the callback twice and stop against unregistering one that
     * was never registered.
     */
    private var registered = false
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            refresh()
        }

        override fun onLost(network: Network) {
            refresh()
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            refresh()
        }
    }

    override fun start() {
        if (registered) return
        registered = true
        manager.registerDefaultNetworkCallback(callback)
        refresh()
    }

    override fun stop() {
        if (registered) {
            manager.unregisterNetworkCallback(callback)
        }
        registered = false
    }

    /**
     * A network with internet capability gives Connected when validated and Unvalidated when not.
     * Missing capabilities, such as when there is no active network, give Disconnected, and so
     * does a network without internet capability.
     */
    private fun refresh() {
        val active = manager.activeNetwork
        val caps = manager.getNetworkCapabilities(active)
        state.value = when {
            caps == null -> NetworkStatus.Disconnected
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> {
                if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                    NetworkStatus.Connected
                else NetworkStatus.Unvalidated
            }

            else -> NetworkStatus.Disconnected
        }
    }
}
