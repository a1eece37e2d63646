/*
 * Exposes an AMap map view together with its map controller.
 */
package com.dorrenex.chat.core.feature.location

import com.amap.api.maps.AMap
import com.amap.api.maps.MapView

interface AMapState {
    val mapView: MapView
    val map:AMap
}
