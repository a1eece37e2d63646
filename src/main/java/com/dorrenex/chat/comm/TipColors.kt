package com.dorrenex.chat.comm

import androidx.compose.ui.graphics.Color

/**
 * The title, content and two button colours of a confirm dialog type.
 */
internal data class TipColors(
    val titleColor: Color,
    val contentColor: Color,
    val leftColor: Color,
    val rightColor: Color
)
