/*
 * Serializable request carrying a uid plus optional view and price settings, each decoding to null
 * when absent.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

@Serializable
data class UserExtInfoRequest(
    val uid: String = "",
    val richPeopleCanViewInfo: Boolean? =null,
    val payCandyViewAlbum: Double?=null,
    val payCandyViewWechat: Double?=null,
)
