package com.dorrenex.chat.comm

import androidx.compose.ui.graphics.Color

/**
 * This class is private, so only code in this file can construct or read it.
 */
private data class TipColors(
    val titleColor: Color,
    val contentColor: Color,
    val leftColor: Color,
    val rightColor: Color
)
