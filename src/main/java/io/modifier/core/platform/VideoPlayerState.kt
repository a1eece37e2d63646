/*
 * Builds one remembered VideoView with a state object for it, and ties the view's playback to the
 * screen lifecycle. rememberVideoPlayerState gives the view, the audio service and a
 * composition-bound coroutine scope to VideoPlayerStateImpl, and stops playback when it leaves
 * composition. MediaPlayerLifecycle pauses the view on a lifecycle pause. On resume it restarts
 * the view only if the view was playing at that pause.
 */
package io.modifier.core.platform

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Playback state and controls of one [VideoView] used from Compose. The readings are snapshot
 * state, so composables that read them follow playback.
 */
interface VideoPlayerState {
    val videoView: VideoView

    /** Position in milliseconds, updated while playing. */
    val currentDuration: Float

    /** Length in milliseconds, known once prepared. */
    val totalDuration: Float

    fun isPlaying(): Boolean

    fun isPrepared(): Boolean

    fun isMute(): Boolean

    fun setMuteState(isMute: Boolean)

    fun play()

    fun pause()

    fun seekTo(milliseconds: Int)
}

@Composable
fun rememberVideoPlayerState(
    videoSource: Uri,
    autoPlay: Boolean = true,
): VideoPlayerState {
    val context = LocalContext.current
    // Remembered without keys, so the same view survives recomposition and a change of
    // videoSource. Only the state object is rebuilt.
    val videoView = remember { VideoView(context) }
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    MediaPlayerLifecycle(videoView = videoView)
    val scope = rememberCoroutineScope()

    val stateImpl =
        remember(videoSource) {
            VideoPlayerStateImpl(
                videoView = videoView,
                audioManager = audioManager,
                videoSource = videoSource,
                autoPlay = autoPlay,
                coroutineScope = scope,
            )
        }

    // 清理资源
    DisposableEffect(Unit) {
        // DisposableEffect(Unit) runs once, so playback stops when this composable leaves
        // composition, not when the source changes.
        onDispose {
            videoView.stopPlayback()
        }
    }

    return stateImpl
}

@Composable
private fun MediaPlayerLifecycle(videoView: VideoView) {
    val owner = LocalLifecycleOwner.current
    val lifecycle = owner.lifecycle
    // Remembers whether the view was playing at the last pause, so a resume does not start a video
    // the user had already paused.
    val isPlaying = remember { mutableStateOf(false) }

    DisposableEffect(videoView) {
        val observer =
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        if (isPlaying.value) {
                            videoView.start()
                        }
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        isPlaying.value = videoView.isPlaying
                        if (videoView.isPlaying) {
                            videoView.pause()
                        }
                    }

                    else -> {}
                }
            }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops later lifecycle events from reaching this view.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
