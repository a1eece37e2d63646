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
import com.dorrenex.chat.core.feature.location.data.repository.LocationRepository

@Composable
fun rememberLocationPickerState(
    map: AMap,
    listState: LazyListState,
): LocationPickerState {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val repository = remember {
        LocationRepository(context)
    }
    val currentLocation = repository.currentLocation.collectAsState(initial = null)

    // Remembered without keys, so a different map or listState passed in later is ignored.
    val state = remember {
        LocationPickerStateImpl(map, repository, coroutineScope, currentLocation, listState)
    }

    // Restarts on every new location, but the null check below means only the first non-null fix
    // moves the camera.
    LaunchedEffect(currentLocation.value) {
        currentLocation.value?.let { latLng ->
            // Initial camera setup
            if (state.mapCenterLatLng == null) {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, 16f)
                )
                // Recording the center stops later location updates from re-centering the map.
                state.mapCenterLatLng = latLng
            }
        }
    }

    return state
}
