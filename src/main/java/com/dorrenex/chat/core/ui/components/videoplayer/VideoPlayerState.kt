/*
 * Contract for driving an embedded VideoView: it exposes playback flags, the current and total
 * duration, mute toggling, play, pause and seeking in milliseconds.
 */
package com.dorrenex.chat.core.ui.components.videoplayer

import android.widget.VideoView

interface VideoPlayerState {
    val isPlaying: Boolean
    val isMute: Boolean
    val isPrepared: Boolean
    val currentDuration: Int
    val totalDuration: Int

    val videoView: VideoView

    fun setMuteState(isMute: Boolean)

    fun play()

    fun pause()

    fun seekTo(milliseconds: Int)
}
