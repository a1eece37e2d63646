package com.dorrenex.chat.media.audiorecorder

import java.io.File

interface AudioRecorderState {
    fun start()
    fun reset()
    fun stop(): File?
    val isRecording: Boolean
    /**
     * Whole seconds elapsed in the current recording; start and reset set it back to zero.
     */
    val duration: Int
}
