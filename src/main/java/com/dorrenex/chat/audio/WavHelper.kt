/*
 * Records audio into one fixed WAV file in the app cache and publishes that file's path through a
 * StateFlow once recording stops. start clears the published path, stops any earlier recorder and
 * deletes the old file before it builds a new recorder. stop, pause and resume are passed to the
 * current recorder and do nothing before the first start.
 */
package com.dorrenex.chat.audio

import android.content.Context
import android.media.AudioFormat
import com.github.squti.androidwaverecorder.RecorderState
import com.github.squti.androidwaverecorder.WaveRecorder
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WavHelper(ctx: Context) {
    private var waveRecorder: WaveRecorder? = null
    private val fileName = "audioFile"
    /**
     * Every session reuses this single path, so each start overwrites the previous recording.
     */
    private val filePath = "${ctx.cacheDir.absolutePath}/$fileName.wav"
    private val _wavFilePath = MutableStateFlow("")
    val wavFilePath: StateFlow<String> = _wavFilePath.asStateFlow()

    fun stop() {
        waveRecorder?.stopRecording()
    }

    fun pause() {
        waveRecorder?.pauseRecording()
    }

    fun resume() {
        waveRecorder?.resumeRecording()
    }

    fun start() {
        _wavFilePath.value = ""
        // The old recorder is detached before it is stopped, so its STOP callback fails the
        // identity check below and cannot publish a path during the new session.
        val previous = waveRecorder
        waveRecorder = null
        previous?.stopRecording()
        val file = File(filePath)
        if(file.exists()){
            file.delete()
        }

        val recorder = WaveRecorder(filePath)
        waveRecorder = recorder
        waveRecorder?.configureWaveSettings { config ->
            config.sampleRate = 16000
            config.channels = AudioFormat.CHANNEL_IN_STEREO
            config.audioEncoding = AudioFormat.ENCODING_PCM_FLOAT
        }

        waveRecorder?.startRecording()
        waveRecorder?.setOnStateChangeListener {
            when (it) {
                RecorderState.RECORDING -> {
                }
                RecorderState.PAUSE -> {
                }
                RecorderState.STOP -> {
                    // The path is published only once the current recorder reports STOP.
                    if (waveRecorder === recorder) {
                        dealFile()
                    }
                }
                RecorderState.SKIPPING_SILENCE -> {
                }
            }
        }
    }

    private fun dealFile() {
        val file = File(filePath)
        if (file.exists()) {
            // Only files longer than 10 bytes are published; otherwise the path stays empty.
            if (file.length() > 10) {
                _wavFilePath.value = filePath
            }
        }
    }
}
