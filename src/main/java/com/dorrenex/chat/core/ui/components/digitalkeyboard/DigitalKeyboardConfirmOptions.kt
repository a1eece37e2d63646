/*
 * Holds the colour and label for a keypad's confirm button, with defaults.
 */
package com.dorrenex.chat.core.ui.components.digitalkeyboard

import androidx.compose.ui.graphics.Color
import io.modifier.core.ui.theme.primaryColor

data class DigitalKeyboardConfirmOptions(
    val color: Color = primaryColor,
    val text: String = "确定"
)
