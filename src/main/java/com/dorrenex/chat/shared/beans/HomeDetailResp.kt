/*
 * Pairs one UserJson with its isBlack flag, albums and timelines in a single serializable value.
 */
package com.dorrenex.chat.shared.beans

import kotlinx.serialization.Serializable

/**
 * Only userJson is required; the other fields default to false or an empty list when they are
 * omitted.
 */
@Serializable
data class HomeDetailResp(
    val userJson: UserJson,
    val isBlack: Boolean = false,
    val albums: List<AlbumRespItem> = emptyList(),
    val timelines: List<TimelineRespItem> = emptyList(),
)
