/*
 * Serializable response mirroring the request with non-null fields, so absent values decode to
 * false or 0.0.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserExtInfoResp(
    val uid: String = "",
    val richPeopleCanViewInfo: Boolean = false,
    val payCandyViewAlbum: Double = 0.0,
    val payCandyViewWechat: Double = 0.0,

)
