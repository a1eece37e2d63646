/*
 * Turns a successful AMap fix into a LocationJson, giving null for a missing or failed fix.
 */
package com.dorrenex.chat.core.feature.location

import com.amap.api.location.AMapLocation
import com.dorrenex.chat.shared.beans.LocationJson

fun AMapLocation?.mapToLocationJson(): LocationJson? {
    if (this == null) return null
    if (errorCode != 0) return null // 过滤错误

    // Missing names and addresses become empty strings.
    return LocationJson(
        poiName ?: "",
        address ?: "",
        city ?: "",
        latitude,
        longitude
    )
}
