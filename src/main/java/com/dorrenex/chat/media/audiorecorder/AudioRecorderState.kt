/*
 * Builds one audio recorder per composition, choosing the MediaRecorder constructor by API level
 * and wrapping it with a coroutine scope and context in AudioRecorderStateImpl. The recorder is
 * released when the composable leaves the composition.
 */
package com.dorrenex.chat.media.audiorecorder

import android.media.MediaRecorder
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import java.io.File

/**
 * Callers call start, then stop to get the recorded file. reset cancels timing and re-prepares on
 * a new file.
 */
interface AudioRecorderState {
    fun start()
    fun reset()
    fun stop(): File?
    val isRecording: Boolean
    val duration: Int
}

@Composable
fun rememberAudioRecorderState(): AudioRecorderState {
    val context = LocalContext.current
    val mediaRecorder = remember {
        // From API 31 the constructor takes a Context; older levels only offer the deprecated
        // no-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            (MediaRecorder())
        }
    }
    val scope = rememberCoroutineScope()
    val state = remember { AudioRecorderStateImpl(mediaRecorder, scope, context) }
    // Keyed on Unit, so release runs once, on disposal.
    DisposableEffect(Unit) {
        onDispose {
            mediaRecorder.release()
        }
    }
    return state
}
