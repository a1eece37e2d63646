/*
 * Declares an empty composable screen for audio playback that renders nothing.
 */
package com.dorrenex.chat.media.screens.audio

import androidx.compose.runtime.Composable

@Composable
fun AudioPlayerScreen() {
}
