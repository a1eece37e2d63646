package io.modifier.core.platform

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the video at [url] in a VideoView; [loop] starts it over at the end.
 */
@Composable
fun VideoPlayer(modifier: Modifier, url: String, autoPlay: Boolean, loop: Boolean) {
    val state = rememberVideoPlayerState(Uri.parse(url), autoPlay)
    (state as VideoPlayerStateImpl).looping = loop
    AndroidView(factory = { state.videoView }, modifier = modifier)
}
