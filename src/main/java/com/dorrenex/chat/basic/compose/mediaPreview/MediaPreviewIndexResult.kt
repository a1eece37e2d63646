/*
 * Event payload pairing a preview type with the page shown.
 */
package com.dorrenex.chat.basic.compose.mediaPreview

data class MediaPreviewIndexResult(
    val type: String,
    val index: Int,
)
