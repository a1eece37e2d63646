// Stand-in for Android-Wave-Recorder (not served here): records PCM with android.media.AudioRecord into a WAV file.
package com.github.squti.androidwaverecorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.RandomAccessFile
import kotlin.concurrent.thread

/**
 * This stub never reports SKIPPING_SILENCE because it has no silence detection; the library enters
 * this state when its silence detection is on and it is skipping quiet input.
 */
enum class RecorderState { RECORDING, PAUSE, STOP, SKIPPING_SILENCE }

/** Recording settings; the channel value is an AudioFormat.CHANNEL_IN_* mask. */
class WaveConfig(
    var sampleRate: Int = 16000,
    var channels: Int = AudioFormat.CHANNEL_IN_MONO,
    var audioEncoding: Int = AudioFormat.ENCODING_PCM_16BIT,
)

/**
 * Records from the microphone into [filePath] as a WAV file: a RIFF header, then the raw PCM
 * frames. The header's sizes are written when the recording stops.
 */
class WaveRecorder(private val filePath: String) {
    private val config = WaveConfig()
    private var listener: ((RecorderState) -> Unit)? = null

    @Volatile private var running = false
    @Volatile private var paused = false
    private var worker: Thread? = null

    fun configureWaveSettings(block: (WaveConfig) -> Unit) {
        block(config)
    }

    fun setOnStateChangeListener(listener: (RecorderState) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("MissingPermission")
    fun startRecording() {
        if (running) return
        val channelCount = if (config.channels == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
        val bytesPerSample = when (config.audioEncoding) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_FLOAT -> 4
            else -> 2
        }
        val minBuffer = AudioRecord.getMinBufferSize(config.sampleRate, config.channels, config.audioEncoding)
        val bufferSize = if (minBuffer > 0) minBuffer else config.sampleRate * channelCount * bytesPerSample / 10
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            config.sampleRate,
            config.channels,
            config.audioEncoding,
            bufferSize,
        )
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            // No usable microphone (or no permission): nothing is written, and STOP is reported.
            record.release()
            notify(RecorderState.STOP)
            return
        }
        val file = File(filePath)
        file.parentFile?.mkdirs()
        running = true
        paused = false
        record.startRecording()
        notify(RecorderState.RECORDING)
        worker = thread(name = "WaveRecorder") {
            RandomAccessFile(file, "rw").use { out ->
                out.setLength(0)
                out.write(ByteArray(HEADER_SIZE))
                var dataSize = 0L
                val bytes = ByteArray(bufferSize)
                val floats = FloatArray(bufferSize / 4)
                while (running) {
                    if (paused) {
                        Thread.sleep(20)
                        continue
                    }
                    val read = if (config.audioEncoding == AudioFormat.ENCODING_PCM_FLOAT) {
                        val n = record.read(floats, 0, floats.size, AudioRecord.READ_BLOCKING)
                        if (n > 0) floatsToLittleEndian(floats, n, bytes) else n
                    } else {
                        record.read(bytes, 0, bytes.size)
                    }
                    if (read > 0) {
                        out.write(bytes, 0, read)
                        dataSize += read
                    } else {
                        // Nothing was delivered (no device or an error code): wait a little, so
                        // the loop does not spin.
                        Thread.sleep(10)
                    }
                }
                runCatching { record.stop() }
                record.release()
                out.seek(0)
                out.write(wavHeader(dataSize, config.sampleRate, channelCount, bytesPerSample, config.audioEncoding))
            }
            notify(RecorderState.STOP)
        }
    }

    fun pauseRecording() {
        if (!running || paused) return
        paused = true
        notify(RecorderState.PAUSE)
    }

    fun resumeRecording() {
        if (!running || !paused) return
        paused = false
        notify(RecorderState.RECORDING)
    }

    /** Stops and waits until the file is complete; STOP is reported after the header is written. */
    fun stopRecording() {
        if (!running) return
        running = false
        val w = worker
        worker = null
        if (w != null && w != Thread.currentThread()) w.join()
    }

    private fun notify(state: RecorderState) {
        listener?.invoke(state)
    }

    private fun floatsToLittleEndian(src: FloatArray, count: Int, dst: ByteArray): Int {
        var o = 0
        for (i in 0 until count) {
            val bits = java.lang.Float.floatToIntBits(src[i])
            dst[o++] = bits.toByte()
            dst[o++] = (bits shr 8).toByte()
            dst[o++] = (bits shr 16).toByte()
            dst[o++] = (bits shr 24).toByte()
        }
        return o
    }

    private companion object {
        const val HEADER_SIZE = 44

        fun wavHeader(dataSize: Long, sampleRate: Int, channels: Int, bytesPerSample: Int, encoding: Int): ByteArray {
            val header = ByteArray(HEADER_SIZE)
            fun ascii(at: Int, s: String) = s.forEachIndexed { i, c -> header[at + i] = c.code.toByte() }
            fun int32(at: Int, v: Long) {
                for (i in 0 until 4) header[at + i] = (v shr (8 * i)).toByte()
            }
            fun int16(at: Int, v: Int) {
                header[at] = v.toByte()
                header[at + 1] = (v shr 8).toByte()
            }
            val format = if (encoding == AudioFormat.ENCODING_PCM_FLOAT) 3 else 1 // IEEE float or PCM
            ascii(0, "RIFF")
            int32(4, 36 + dataSize)
            ascii(8, "WAVE")
            ascii(12, "fmt ")
            int32(16, 16)
            int16(20, format)
            int16(22, channels)
            int32(24, sampleRate.toLong())
            int32(28, sampleRate.toLong() * channels * bytesPerSample)
            int16(32, channels * bytesPerSample)
            int16(34, bytesPerSample * 8)
            ascii(36, "data")
            int32(40, dataSize)
            return header
        }
    }
}
