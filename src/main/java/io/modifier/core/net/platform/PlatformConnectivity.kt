/*
 * Contract for connectivity watchers. status returns the latest flow value at once, so it shows a
 * real reading only after start.
 */
package io.modifier.core.net.platform

import kotlinx.coroutines.flow.StateFlow

interface PlatformConnectivity {
    val statusUpdates: StateFlow<NetworkStatus>
    fun start()
    fun stop()
    suspend fun status(): NetworkStatus = statusUpdates.value
}
