/*
 * Converts platform, protobuf and picked locations into LocationJson, opens a map at a location,
 * and describes a place by its distance from the user's stored location or by its city.
 */
package com.dorrenex.chat.platform

import com.dorrenex.chat.data.local.kv.KVHolder
import com.dorrenex.chat.shared.beans.LocationJson

import io.modifier.compat.text.formatDistanceMeters
import io.modifier.core.platform.LatLng
import io.modifier.core.platform.LocationItem
import io.modifier.core.platform.PlatformLocation
import io.modifier.core.platform.calculateDistance
import io.modifier.core.platform.openMapLocation
import io.modifier.kmp.chat.pb.PbLocation

/**
 * Only the name and coordinates reach the map; address, city and photo are dropped.
 */
fun amapRoute(locationJson: LocationJson) {
    openMapLocation(locationJson.name, LatLng(locationJson.latitude, locationJson.longitude))
}

fun PlatformLocation.toLocationJson(): LocationJson =
    LocationJson(
        name = this.name,
        address = this.address,
        city = this.city,
        latitude = this.latitude,
        longitude = this.longitude,
        photoUrl = this.photoUrl,
    )

/**
 * A null location does nothing; otherwise it is copied into a LocationJson to reuse the overload
 * above.
 */
fun amapRoute(pbLocation: PbLocation?) {
    pbLocation?.run {
        amapRoute(
            LocationJson(
                name = pbLocation.name,
                address = pbLocation.address,
                city = pbLocation.city,
                latitude = pbLocation.latitude,
                longitude = pbLocation.longitude,
                photoUrl = pbLocation.photoUrl
            )
        )
    }
}

/**
 * Falls back to city when the user has no stored location or either latitude is 0.0, which is
 * treated as unset; for example, a user latitude of 0.0 returns the city even with a valid target.
 */
fun formatDistanceDes(
    city: String,
    latitude: Double,
    longitude: Double
): String {
    // Reads the current snapshot once, so later location changes do not affect this result.
    val userInfo = KVHolder.myUserinfo.asStateFlow().value
    val location = userInfo.location
    var destinationDes = city
    if (location != null) {
        val currentLocation = LatLng(location.latitude, location.longitude)
        if (currentLocation.latitude == 0.0) {
            return destinationDes
        }
        if (latitude == 0.0) {
            return destinationDes
        }
        val distance = calculateDistance(currentLocation, LatLng(latitude, longitude))
        destinationDes = formatDistanceMeters(distance)
    }
    return destinationDes
}

/**
 * Null address, city and photoUrl become empty strings, unlike toLocationJson, which copies fields
 * as they are.
 */
fun LocationItem.mapToLocationJson() =
    LocationJson(
        name = this.name,
        address = this.address ?: "",
        city = this.city ?: "",
        latitude = this.latLng.latitude,
        longitude = this.latLng.longitude,
        photoUrl = this.photoUrl ?: ""
    )
