/*
 * A button laid over a map. Each tap starts an AndroidLocationSource, waits for its first non-null
 * fix, stops the source and animates the AMap camera to that point at zoom 16. One source lives as
 * long as the composable. The dispose handler stops it only if some tap has started it.
 */
package io.modifier.core.platform

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The "my location" button over a map: it moves [map]'s camera to the device's location fix.
 */
@Composable
fun BoxScope.LocationControl(map: AMap) {
    val context = LocalContext.current
    // remember keeps the same source across recompositions, so taps and the dispose handler act on
    // one instance.
    val source = remember { AndroidLocationSource(context) }
    // The client behind the source is built on first use, so it is stopped only once started.
    val started = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    DisposableEffect(source) {
        onDispose { if (started.value) source.stop() }
    }
    IconButton(
        onClick = {
            scope.launch {
                // Each tap launches its own coroutine, so quick repeated taps each call start and
                // each wait on the same flow.
                source.start()
                started.value = true
                // This suspends until a non-null fix arrives. If none comes, the coroutine waits
                // until the composable leaves and its scope is cancelled, and onDispose then stops
                // the source.
                val fix = source.locations.filterNotNull().first()
                source.stop()
                // Zoom 16 gives a close view. The fix is converted to AMap's LatLng type first.
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(LatLng(fix.latitude, fix.longitude).toAmapLatLon(), 16f)
                )
            }
        },
        modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
    ) {
        Icon(Icons.Filled.MyLocation, contentDescription = "定位")
    }
}
