/*
 * Builds a remembered VideoPlayerState for a Uri inside Compose and ties a single VideoView to
 * lifecycle pausing and disposal. rememberVideoPlayerState creates the view once and attaches
 * MediaPlayerLifecycle to it. It then builds VideoPlayerStateImpl from the view, the audio
 * service, the source, the mute flag and a coroutine scope bound to the composition. Playback
 * stops when the caller leaves composition.
 */
@file:JvmName("VideoPlayerStateKt")

package com.dorrenex.chat.core.ui.components.videoplayer

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun rememberVideoPlayerState(videoSource: Uri, isMute: Boolean = true): VideoPlayerState {
    val context: Context = LocalContext.current
    // Remembered without a key, so the same VideoView survives recompositions and source changes,
    // and only the state object below is rebuilt.
    val videoView: VideoView = remember { VideoView(context) }
    val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    MediaPlayerLifecycle(videoView)

    val videoPlayerState: VideoPlayerState =
        rememberCoroutineScope()
            .run {
                // Keyed only on videoSource, so a new Uri builds a new state around the same view,
                // while a later change to isMute alone keeps the existing state.
                remember(videoSource) {
                    VideoPlayerStateImpl(videoView, audioManager, videoSource, isMute, this)
                }
            }

    // Keyed on Unit, so stopPlayback runs once, when this call leaves composition, and not on each
    // source change.
    DisposableEffect(Unit) {
        onDispose { videoView.stopPlayback() }
    }

    return videoPlayerState
}

// Pauses playback when the lifecycle pauses and resumes it only if it was playing before.
@Composable
private fun MediaPlayerLifecycle(videoView: VideoView) {
    val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
    // Starts false, so an ON_RESUME with no earlier ON_PAUSE never starts playback.
    val previousPlayingState = remember { mutableStateOf(false) }

    DisposableEffect(videoView) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Recorded before pausing, because isPlaying reads false afterwards, so
                    // ON_RESUME restarts only a video that was playing.
                    previousPlayingState.value = videoView.isPlaying
                    if (videoView.isPlaying) {
                        videoView.pause()
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (previousPlayingState.value) {
                        videoView.start()
                    }
                }
                else -> Unit
            }
        }
        lifecycle.addObserver(lifecycleObserver)
        // Detaches the observer when the effect leaves composition or the videoView key changes.
        onDispose { lifecycle.removeObserver(lifecycleObserver) }
    }
}
