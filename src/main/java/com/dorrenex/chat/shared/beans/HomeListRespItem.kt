/*
 * Pairs one UserJson with its heart flag, desc text and albums in a single serializable value.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Only userJson is required; heart, desc and albums default to false, an empty string and an empty
 * list.
 */
@Serializable
data class HomeListRespItem(
    val userJson: UserJson,
    val heart: Boolean = false,
    val desc: String = "",
    val albums: List<AlbumRespItem> = emptyList()
)
