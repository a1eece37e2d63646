package io.modifier.core.platform

import android.media.MediaPlayer
import android.net.Uri

import java.io.IOException

interface AudioPlayerState {
    val player: MediaPlayer

    fun setSource(path: String)

    /**
     * Only the Uri form declares IOException when the source cannot be opened.
     */
    @Throws(IOException::class)
    fun setSource(uri: Uri)

    fun play()
    fun pause()

    fun seekTo(milliseconds: Int)

    fun isPlaying(): Boolean

    fun getCurrentDuration(): Int

    fun getTotalDuration(): Int
}
