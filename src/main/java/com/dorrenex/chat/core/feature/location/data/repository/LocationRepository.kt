package com.dorrenex.chat.core.feature.location.data.repository

import android.content.Context
import com.amap.api.maps.model.LatLng
import com.dorrenex.chat.core.feature.location.LocationFlowProvider
import io.modifier.core.platform.AmapPlaceSearch
import io.modifier.core.platform.LocationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/** The picker's data: the device's position (AMap location) and POI search (AMap services). */
class LocationRepository(context: Context) {
    private val provider = LocationFlowProvider(context)
    private val placeSearch = AmapPlaceSearch(context)

    /** Successful fixes while collected; the client runs only while someone collects. */
    val currentLocation: Flow<LatLng?> = provider.locationFlow
        .onStart { provider.start() }
        .onCompletion { provider.stop() }
        .filter { it.errorCode == 0 }
        .map { LatLng(it.latitude, it.longitude) }

    /** One page of POIs for [keyword], bounded around [latLng] when given; distances from [current]. */
    suspend fun search(latLng: LatLng?, keyword: String, page: Int, pageSize: Int, current: LatLng?): List<LocationItem> =
        placeSearch.search(latLng, keyword, page, pageSize, current)
}
