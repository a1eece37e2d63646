/*
 * Records microphone audio with a MediaRecorder into a temp file and exposes a recording flag and
 * a seconds counter as Compose state. start re-prepares the recorder, resets the counter, starts
 * recording and launches a coroutine that adds one second per tick while isRecording stays true.
 * stop halts the recorder and clears the flag, which ends the ticker loop, then returns the newest
 * file. reset cancels the ticker and re-prepares with duration zero.
 */
package io.modifier.core.platform

import android.content.Context
import android.media.MediaRecorder
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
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

    private val isRecordingState = mutableStateOf(false)
    override var isRecording: Boolean
        get() = isRecordingState.value
        set(value) { isRecordingState.value = value }

    private val durationState = mutableIntStateOf(0)
    override val duration: Int get() = durationState.intValue
    fun setDuration(value: Int) { durationState.intValue = value }

    /**
     * Replaced on every prepare, so stop returns only the file from the latest prepare, or null if
     * none ran.
     */
    private var tempFile: File? = null

    private var counterJob: Job? = null

    override fun reset() {
        counterJob?.cancel()
        isRecording = false
        prepare()
        setDuration(0)
    }

    override fun start() {
        prepare()
        setDuration(0)
        recorder.start()
        isRecording = true
        // Counts elapsed recording time in whole seconds.
        counterJob?.cancel()
        // Any earlier ticker is cancelled first so two loops never add to the same counter.
        counterJob = coroutineScope.launch {
            while (isActive && isRecording) {
                delay(1000)
                setDuration(duration + 1)
            }
        }
    }

    override fun stop(): File? {
        recorder.stop()
        isRecording = false
        return tempFile
    }

    /**
     * reset returns the recorder to its initial state so it can be set up again; the setters then
     * run in MediaRecorder's required order: source, format, encoder, output file, prepare.
     */
    private fun prepare() {
        recorder.reset()
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC)

        val file = File.createTempFile("RCD_", ".aac")
        // The recording is deleted when the process exits unless the caller copies it.
        file.deleteOnExit()
        tempFile = file

        recorder.setOutputFile(file)
        recorder.prepare()
    }
}
