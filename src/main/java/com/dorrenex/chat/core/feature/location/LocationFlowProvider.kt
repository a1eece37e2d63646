/*
 * Wraps an AMap location client and publishes its fixes as flows. The client is built lazily, on
 * the first call to start, stop or observeLocation. Its listener pushes non-null fixes into
 * locationFlow, which replays the latest fix to new collectors. observeLocation instead registers
 * its own listener and starts locating, sharing a separate callback flow. Fixes reach locationFlow
 * once start() runs.
 */
package com.dorrenex.chat.core.feature.location

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class LocationFlowProvider(context: Context) {

    private val locationClient: AMapLocationClient by lazy {
        AMapLocationClient(context).apply {
            setLocationOption(getLocationOption())
            setLocationListener { location -> emitLocationUpdate(location) }
        }
    }

    /**
     * A replay of 1 gives a late collector the last fix straight away.
     */
    private val _locationFlow = MutableSharedFlow<AMapLocation>(replay = 1)
    val locationFlow: SharedFlow<AMapLocation> = _locationFlow.asSharedFlow()

    private fun getLocationOption(): AMapLocationClientOption {
        return AMapLocationClientOption().apply {
            // Asks for a fix every 100000 ms, that is, every 100 seconds.
            setInterval(100000L)
            setNeedAddress(true)
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        }
    }

    private fun emitLocationUpdate(location: AMapLocation?) {
        if (location != null) {
            // tryEmit never suspends, so the client's callback is not held up.
            _locationFlow.tryEmit(location)
        }
    }

    fun start() = locationClient.startLocation()
    fun stop() = locationClient.stopLocation()

    /**
     * Each call builds a new shared flow that keeps the callback alive for 5 seconds after its
     * last collector leaves and replays nothing.
     */
    fun observeLocation(): Flow<AMapLocation> = callbackFlow {
        val listener = AMapLocationListener { location ->
            if (location != null) trySend(location)
        }
        locationClient.setLocationListener(listener)
        locationClient.startLocation()

        // Closing unregisters only this listener; the client keeps locating until stop() is
        // called.
        awaitClose {
            locationClient.unRegisterLocationListener(listener)
        }
    }.shareIn(CoroutineScope(Dispatchers.IO), SharingStarted.WhileSubscribed(5000), replay = 0)
}
