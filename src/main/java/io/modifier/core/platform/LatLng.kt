package io.modifier.core.platform

import com.amap.api.maps.AMapUtils
import com.amap.api.services.core.LatLonPoint
import kotlinx.serialization.Serializable

/** A point on the map in degrees, as AMap gives it (GCJ-02). */
@Serializable
data class LatLng(val latitude: Double, val longitude: Double)

fun LatLng.toAmapLatLon(): com.amap.api.maps.model.LatLng =
    com.amap.api.maps.model.LatLng(latitude, longitude)

internal fun com.amap.api.maps.model.LatLng.toLatLonPoint(): LatLonPoint = LatLonPoint(latitude, longitude)

internal fun LatLonPoint.toLatLng(): LatLng = LatLng(latitude, longitude)

/** The straight-line distance between [from] and [to] in metres. */
fun calculateDistance(from: LatLng, to: LatLng): Double =
    AMapUtils.calculateLineDistance(from.toAmapLatLon(), to.toAmapLatLon()).toDouble()
