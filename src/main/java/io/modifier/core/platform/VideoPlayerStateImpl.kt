/*
 * Playback state that Compose can observe, wrapped around a VideoView. The constructor registers
 * the prepared and completion listeners and then sets the source. play, pause and seekTo drive the
 * view and copy its state into snapshot fields. While playing, one coroutine copies the position
 * into currentDuration every 200 ms. Muting changes the whole music stream, not just this video.
 */
package io.modifier.core.platform

import android.media.AudioManager
import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Plays [videoSource] in [videoView]. Muting goes through [audioManager]'s music stream, which is
 * the one VideoView plays on. [coroutineScope] runs the position updates while playing.
 */
internal class VideoPlayerStateImpl(
    override val videoView: VideoView,
    private val audioManager: AudioManager,
    videoSource: Uri,
    private val autoPlay: Boolean,
    private val coroutineScope: CoroutineScope,
) : VideoPlayerState {
    private var playing by mutableStateOf(false)
    private var prepared by mutableStateOf(false)
    /**
     * The initial value comes from the stream when the object is created, so a mute that was
     * already set shows up. Later changes made outside setMuteState are not tracked.
     */
    private var mute by mutableStateOf(audioManager.isStreamMute(AudioManager.STREAM_MUSIC))
    /**
     * This holds milliseconds as a float, the unit VideoView uses for positions.
     */
    override var currentDuration by mutableFloatStateOf(0f)
        private set
    override var totalDuration by mutableFloatStateOf(0f)
        private set

    /** Whether playback starts over at the end; read when the video is prepared. */
    internal var looping = false

    /**
     * At most one polling job exists, because play cancels the previous job before launching a new
     * one.
     */
    private var progressJob: Job? = null

    init {
        // The listeners are registered before setVideoURI, which is what begins preparing the
        // source.
        videoView.setOnPreparedListener { player ->
            player.isLooping = looping
            prepared = true
            // The duration is in milliseconds and is read only after preparation.
            totalDuration = videoView.duration.toFloat()
            // autoPlay starts playback only here, once preparation has finished.
            if (autoPlay) play()
        }
        // Setting playing to false also ends the polling loop at its next check. The position
        // jumps to the total so that progress shows the end.
        videoView.setOnCompletionListener {
            playing = false
            currentDuration = totalDuration
        }
        videoView.setVideoURI(videoSource)
    }

    override fun isPlaying(): Boolean = playing

    override fun isPrepared(): Boolean = prepared

    override fun isMute(): Boolean = mute

    override fun setMuteState(isMute: Boolean) {
        // Flags 0 means no volume UI or sound is shown for the change.
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            if (isMute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE,
            0,
        )
        mute = isMute
    }

    override fun play() {
        videoView.start()
        playing = true
        progressJob?.cancel()
        // The loop exits at its first check after pause, completion or scope cancellation, which
        // is up to 200 ms later.
        progressJob = coroutineScope.launch {
            while (isActive && playing) {
                currentDuration = videoView.currentPosition.toFloat()
                delay(200)
            }
        }
    }

    override fun pause() {
        // The polling job is not cancelled here; it stops on its own once playing is false.
        videoView.pause()
        playing = false
    }

    override fun seekTo(milliseconds: Int) {
        videoView.seekTo(milliseconds)
        // The position is set immediately, so the UI moves before the next poll.
        currentDuration = milliseconds.toFloat()
    }
}
