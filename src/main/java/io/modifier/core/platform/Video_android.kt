package io.modifier.core.platform

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PlatformVideoPlayer(
    modifier: Modifier,
    url: String,
    autoPlay: Boolean,
    loop: Boolean,
) {
    // Passes all four arguments unchanged to VideoPlayer.
    VideoPlayer(modifier, url, autoPlay, loop)
}
