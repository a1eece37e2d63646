package com.dorrenex.chat.basic.emo.modal

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Default popup colour: the primary colour of the current Material theme.
 */
object EmoPopupPrimaryColor : @Composable () -> Color {
    /**
     * Composable so the colour is read from the theme of the calling composition.
     */
    @Composable
    override fun invoke(): Color = MaterialTheme.colorScheme.primary
}
