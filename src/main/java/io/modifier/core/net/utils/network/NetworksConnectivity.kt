package io.modifier.core.net.utils.network

import io.modifier.core.comm.async.call.dispatcher.CallDispatcherProvider
import io.modifier.core.net.platform.NetworkStatus
import io.modifier.core.net.platform.PlatformConnectivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Mirrors the status of a [PlatformConnectivity] into a [StateFlow].
 * The manager is started on creation, seeded with [PlatformConnectivity.status],
 * then followed through [PlatformConnectivity.statusUpdates]; it is stopped
 * when the collecting job completes.
 */
class NetworksConnectivity(
    private val manager: PlatformConnectivity,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + CallDispatcherProvider.IO)
) {
    /**
     * Reads Disconnected until the launched coroutine stores its first status.
     */
    private val _currentNetworkFlow: MutableStateFlow<NetworkStatus> = MutableStateFlow(NetworkStatus.Disconnected)

    val currentNetworkFlow: StateFlow<NetworkStatus>
        get() = _currentNetworkFlow.asStateFlow()

    init {
        manager.start()
        // stop() runs however this job ends: scope cancellation, a throwing update flow, or its
        // completion.
        scope.launch {
            // A throwing status() is ignored; the value stays as it was and updates are still
            // collected.
            runCatching { _currentNetworkFlow.value = manager.status() }
            manager.statusUpdates.collect { status ->
                _currentNetworkFlow.value = status
            }
        }.invokeOnCompletion { manager.stop() }
    }
}
