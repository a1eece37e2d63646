package com.dorrenex.chat.basic.compose.theme

/**
 * Uses every FontSizeStyle default unchanged.
 */
object DefaultFontSizeStyle : FontSizeStyle
