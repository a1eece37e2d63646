/*
 * Serializable place record, empty or zero by default, that can be converted to the protobuf
 * PbLocation.
 */
package com.dorrenex.chat.shared.beans

import io.modifier.kmp.chat.pb.PbLocation
import kotlinx.serialization.Serializable

@Serializable
data class LocationJson(
    val name: String = "", // 地址中文名
    val address: String = "", // 地址英文名称
    val city: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val photoUrl: String = "",
) {

    /**
     * Joins city and then name with no separator, so city "X" and name "Y" give "XY".
     */
    val copyAddr: String
        get() = city + name
}

fun LocationJson.toPb(): PbLocation {
    return PbLocation(latitude, longitude, city, address, copyAddr, name, photoUrl)
}
