/*
 * Drives a MediaRecorder through prepare, start and stop, and exposes a recording flag and a
 * seconds counter that Compose can observe. Both start and reset call prepare, which resets the
 * recorder, sets up microphone input with HE-AAC in a 3GP container, and points it at a new temp
 * file. stop returns the last file prepared. While isRecording is true, a coroutine in the given
 * scope adds one to duration each second.
 */
package com.dorrenex.chat.media.audiorecorder

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class AudioRecorderStateImpl(
    val recorder: MediaRecorder,
    private val coroutineScope: CoroutineScope,
    private val context: Context
) : AudioRecorderState {

    private var tempFile: File? = null

    private var timerJob: Job? = null

    override var isRecording by mutableStateOf(false)

    override var duration by mutableIntStateOf(0)

    override fun reset() {
        timerJob?.cancel()
        isRecording = false
        prepare()
        duration = 0
    }

    override fun start() {
        prepare()
        duration = 0
        recorder.start()
        isRecording = true
        // Counts elapsed seconds while recording is in progress
        timerJob?.cancel()
        timerJob = coroutineScope.launch {
            // stop only clears isRecording, so the pending delay still finishes. For example,
            // stopping at 2.5 s lets the delay end at 3 s and raise duration to 3 before the check
            // ends the loop.
            while (this.isActive && isRecording) {
                delay(1000)
                duration++
            }
        }
    }

    override fun stop(): File? {
        recorder.stop()
        isRecording = false
        return tempFile
    }

    private fun prepare() {
        recorder.reset()
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC)
        // Each prepare creates a new file. deleteOnExit removes it only on normal JVM exit.
        val tempFile = File.createTempFile("RCD_", ".aac")
        tempFile.deleteOnExit()
        this.tempFile = tempFile
        recorder.setOutputFile(tempFile)
        recorder.prepare()
    }

}
