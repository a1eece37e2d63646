/*
 * Holds one serializable timeline entry and derives display text from its numeric type and
 * location.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent when decoding, while locationJson and the other fields
 * without defaults must be present.
 */
@Serializable
data class TimelineRespItem(
    val id: String,
    val type: Int,
    val uid: String,
    val userJson: UserJson? = null,
    val content: String,
    val timeMs: Long,
    val budget: Double = 100.0,
    val locationDes: String = "",
    val locationJson: LocationJson,
    val createMs: Long = 0,
) {
    /**
     * Only types 1 and 2 get their own labels, and every other value falls to the third.
     */
    val typeDes: String
        get() = if (type == 1) "邀约" else if (type == 2) "打卡" else "动态"

    /**
     * Type 1 embeds content. locationDes wins unless blank, then locationJson.name is used, so
     * type 3 with blank locationDes gives " · " plus the name.
     */
    val desc: String
        get() = (if (type == 2) "在" else if (type == 1) "找人一起 $content" else "") + " · " + if (locationDes.isBlank()) locationJson.name else locationDes
}
