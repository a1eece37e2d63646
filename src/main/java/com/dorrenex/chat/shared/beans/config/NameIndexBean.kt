/*
 * Pairs a name with an integer index; fields match InviteTypeBean's exactly.
 */
package com.dorrenex.chat.shared.beans.config

import kotlinx.serialization.Serializable

@Serializable
data class NameIndexBean(
     val name:String,
     val index:Int,
)
