package io.modifier.core.platform

import java.io.File

/**
 * 音频录制器的接口实现
 */
interface AudioRecorderState {
    val isRecording: Boolean

    val duration: Int

    fun start()

    /**
     * Unlike start and reset, stop returns a File to the caller.
     */
    fun stop(): File

    fun reset()
}
