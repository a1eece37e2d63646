/*
 * Wraps an AMap location client and republishes its fixes as a shared flow of platform locations.
 * The client is created lazily on the first start or stop call, so collectors see nothing until
 * start runs. The flow replays the latest value to each new collector.
 */
package io.modifier.core.platform

import android.content.Context

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class AndroidLocationSource(context: Context) {
    private val locationClient: AMapLocationClient by lazy {
        AMapLocationClient(context).apply {
            setLocationOption(locationOption)
            setLocationListener(::emitLocationUpdate)
        }
    }

    /**
     * This is a getter, so a new option object is built each time it is read. It is read only when
     * the lazy client is created.
     */
    private val locationOption: AMapLocationClientOption
        get() = AMapLocationClientOption().apply {
            interval = 100000
            isNeedAddress = true
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        }

    private val updates = MutableSharedFlow<PlatformLocation?>(
        replay = 1,
    )
    val locations: SharedFlow<PlatformLocation?> = updates.asSharedFlow()

    private fun emitLocationUpdate(location: AMapLocation?) {
        // Only a null callback value is dropped here. A fix carrying a nonzero error code still
        // reaches the flow, as null, through toPlatformLocation.
        if (location != null) {
            updates.tryEmit(location.toPlatformLocation())
        }
    }

    fun start() {
        locationClient.startLocation()
    }

    fun stop() {
        locationClient.stopLocation()
    }
}

private fun AMapLocation.toPlatformLocation(): PlatformLocation? {
    if (errorCode != 0) {
        return null
    }
    return PlatformLocation(
        latitude = latitude,
        longitude = longitude,
        name = poiName.orEmpty(),
        address = address.orEmpty(),
        city = city.orEmpty(),
    )
}
