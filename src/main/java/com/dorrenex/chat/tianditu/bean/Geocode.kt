/*
 * Models a geocoding reply as serializable data: status, message and version fields plus one
 * nested location holding coordinates and a score.
 */
package com.dorrenex.chat.tianditu.bean

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the input decode as empty strings or zeros.
 */
@Serializable
data class Geocode(
    var location: Location = Location(),
    var msg: String = "",
    var searchVersion: String = "",

    var status: String = ""
) {
    @Serializable
    data class Location(
        var keyWord: String = "",
        var lat: Double = 0.0,
        var level: String = "",
        var lon: Double = 0.0,
        var score: Int = 0
    )
}
