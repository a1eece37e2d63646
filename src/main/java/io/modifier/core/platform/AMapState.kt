/*
 * Read-only access to an AMap map and the MapView hosting it.
 */
package io.modifier.core.platform

import com.amap.api.maps.AMap
import com.amap.api.maps.MapView

/** 暴露出去的状态 */
interface AMapState {
    val map: AMap
    val mapView: MapView
}
