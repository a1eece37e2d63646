/*
 * Flattens a LocationItem into LocationJson: a null address, city or photo URL becomes an empty
 * string, and id, distance and zoom are dropped.
 */
package com.dorrenex.chat.core.feature.location.data.model

import com.dorrenex.chat.shared.beans.LocationJson

fun LocationItem.mapToLocationJson() = LocationJson(
    name,
    address ?: "",
    city ?: "",
    latLng.latitude,
    latLng.longitude,
    photoUrl ?: "",
)
