/*
 * Defines a recording contract and a composable that builds one MediaRecorder per composition,
 * wraps it with a coroutine scope and context in AudioRecorderStateImpl, and releases it when the
 * composable leaves composition.
 */
package io.modifier.core.platform

import android.media.MediaRecorder
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import java.io.File

/**
 * 音频录制器的接口实现
 */
interface AudioRecorderState {
    val isRecording: Boolean

    val duration: Int

    fun start()

    /**
     * Unlike start and reset, stop returns the recorded file to the caller, or null when nothing
     * was prepared.
     */
    fun stop(): File?

    fun reset()
}

@Composable
fun rememberAudioRecorderState(): AudioRecorderState {
    val context = LocalContext.current
    val recorder = remember {
        // Android 12 (S) and later use the context constructor; older versions need the deprecated
        // no-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
    }

    val coroutineScope = rememberCoroutineScope()
    
    val state = remember {
        AudioRecorderStateImpl(recorder, coroutineScope, context)
    }
    
    // Keyed on Unit, so this runs once, and onDispose releases the recorder when the composable
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            recorder.release()
        }
    }
    
    return state
}
