package com.dorrenex.chat.core.feature.location.picker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.dorrenex.chat.core.feature.location.picker.locationlist.PagingState
import io.modifier.core.platform.LocationItem
import com.dorrenex.chat.core.feature.location.data.repository.LocationRepository

/**
 * Builds the picker state once per composition and centers the map on the device's first location
 * fix.
 */
@Composable
fun rememberLocationPickerState(
    map: AMap,
    listState: LazyListState,
): LocationPickerState {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same repository, and the location flow it exposes, survives recomposition.
    val repository = remember {
        LocationRepository(context)
    }
    // Stays null until the repository emits a first location.
    val currentLocation = repository.currentLocation.collectAsState(initial = null)

    // Created once with no keys, so later `map` or `listState` arguments are not picked up by this
    // instance.
    val state = remember {
        LocationPickerStateImpl(map, repository, coroutineScope, currentLocation, listState)
    }

    // Re-runs whenever the fix changes, but moves the camera only while no map center is recorded,
    // so only the first fix centers the map at zoom 16.
    LaunchedEffect(currentLocation.value) {
        currentLocation.value?.let { latLng ->
            // Initial camera setup
            if (state.mapCenterLatLng == null) {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, 16f)
                )
                // Recording the center keeps later fixes from moving the camera again.
                state.mapCenterLatLng = latLng
            }
        }
    }

    return state
}

/** What the picker's map, list and search panel share. */
interface LocationPickerState {
    val map: AMap
    /** The map center the nearby list was searched around. */
    var mapCenterLatLng: LatLng?
    /** The device's latest fix. */
    val currentLatLng: LatLng?
    var isListExpanded: Boolean
    var isSearchMode: Boolean
    /**
     * Nearby results and search results page separately, each with its own selected index.
     */
    val paging: PagingState<LocationItem>
    val pagingOfSearch: PagingState<LocationItem>
    var selectedIndex: Int?
    var selectedIndexOfSearch: Int?

    /** One page of places for [keyword] (nearby places when blank), around [latLng] when given. */
    suspend fun search(latLng: LatLng?, keyword: String = "", page: Int = 1): MutableList<LocationItem>
}
