package io.modifier.core.platform

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.VideoPlayer

@Composable
actual fun PlatformVideoPlayer(
    modifier: Modifier,
    url: String,
    autoPlay: Boolean,
    loop: Boolean,
) {
    // Android actual: passes all four arguments unchanged to VideoPlayer.
    VideoPlayer(modifier, url, autoPlay, loop)
}
