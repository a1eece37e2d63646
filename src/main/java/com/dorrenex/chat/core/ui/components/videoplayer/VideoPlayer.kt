/*
 * Shows a video by hosting the platform view held by a VideoPlayerState inside a full-size box,
 * where a tap anywhere toggles between play and pause. A faded play icon and caller-supplied
 * content are drawn over the video. By default that content is a control bar aligned to the
 * bottom.
 */
package com.dorrenex.chat.core.ui.components.videoplayer

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrenex.chat.core.utils.clickableWithoutRipple
import com.dorrenex.chat.res.KmpRes
import io.modifier.core.platform.VideoPlayerState
import org.jetbrains.compose.resources.painterResource

@Composable
fun WeVideoPlayer(
    state: VideoPlayerState,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {
        VideoPlayerDefaults.ControlBar(
            state = state,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
) {
    // Keyed on state, so a new toggle lambda is made only when a different player state is passed.
    // A tap while playing pauses, and any other tap calls play.
    val onClick = remember(state) {
        {
            if (state.isPlaying()) state.pause() else state.play()
        }
    }

    // Returns the view the state already owns instead of building a new one, so the view and its
    // playback live in the state, not in this composable.
    val factory = remember(state) {
        { _: Context -> state.videoView }
    }

    Box(
        modifier = modifier.fillMaxSize().clickableWithoutRipple(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Placed first so that the play icon and the overlay content stack above the video in the
        // box.
        AndroidView(factory = factory, modifier = Modifier.fillMaxSize())

        PlayIcon(state)

        content()
    }
}

/**
 * Displays a play icon when the video is prepared but not playing.
 *
 * @param state The state of the video player.
 */
@Composable
private fun BoxScope.PlayIcon(state: VideoPlayerState) {
    // Both checks must hold. For example, a player that is not yet prepared shows no icon even
    // though it is not playing.
    if (state.isPrepared() && state.isPlaying().not()) {
        Icon(
            painter = painterResource(KmpRes.drawable.ic_play_arrow),
            contentDescription = "播放",
            modifier = Modifier
                .align(Alignment.Center)
                .size(120.dp)
                .alpha(0.4f),
            tint = Color.White
        )
    }
}
