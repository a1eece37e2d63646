/*
 * Provides a Compose-remembered audio player whose playing flag and positions are observable
 * state. The factories remember one MediaPlayer and its state object, load a path or Uri in an
 * effect keyed on that source, and attach a lifecycle helper. That helper pauses playback in the
 * background, resumes it on return and releases the player when the composable leaves. The state
 * object resets before every new source, prepares asynchronously and fills totalDuration once
 * preparation completes. During playback a coroutine polls the current position every 500 ms.
 */
package io.modifier.core.platform

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 音频播放器的状态
 */
interface AudioPlayerState {
    val player: MediaPlayer

    val isPlaying: Boolean

    val totalDuration: Int
    val currentDuration: Int

    fun setSource(path: String)

    fun setSource(uri: Uri)

    fun play()

    fun pause()

    fun seekTo(milliseconds: Int)
}

/**
 * 记住音频播放器[AudioPlayerState]实例的组合函数
 *
 * @param path 音频文件路径
 */
@Composable
fun rememberAudioPlayerState(path: String): AudioPlayerState {
    return rememberAudioPlayerState().apply {
        // Keyed on path, so the source is loaded after the first composition and again only when
        // the path changes. Only IOException is caught here, while the Uri variant catches any
        // Exception.
        LaunchedEffect(path) {
            println("音频地址:$path")
            try {
                setSource(path)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * 记住音频播放器[AudioPlayerState]实例的组合函数
 *
 * @param uri 音频文件路径
 */
@Composable
fun rememberAudioPlayerState(uri: Uri): AudioPlayerState {
    return rememberAudioPlayerState().apply {
        LaunchedEffect(uri) {
            try {
                setSource(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * 记住音频播放器[AudioPlayerState]实例的组合函数
 */
@Composable
fun rememberAudioPlayerState(): AudioPlayerState {
    val player = remember { MediaPlayer() }
    MediaPlayerLifecycle(player)
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Remembered without keys, so the context and scope captured on first composition stay for the
    // life of this state.
    return remember {
        AudioPlayerStateImpl(
            player = player,
            context = context,
            coroutineScope = coroutineScope
        )
    }
}

/**
 * 在后台暂停播放,返回前台后恢复播放
 */
@Composable
private fun MediaPlayerLifecycle(player: MediaPlayer) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Remembered so the flag survives between the ON_PAUSE that sets it and the later ON_RESUME
    // that reads it.
    val state = remember { mutableStateOf(false) }
    DisposableEffect(player) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (state.value) {
                        player.start()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    // 记录进入后台前是否正在播放
                    state.value = player.isPlaying
                    if (player.isPlaying) {
                        player.pause()
                    }
                }

                else -> Unit
            }
        }
        //添加观察者
        lifecycle.addObserver(observer)
        //移除观察者
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Keyed on Unit, so the player is released only once, when this composable leaves the
    // composition. It cannot be used after that.
    DisposableEffect(Unit) {
        onDispose {
            //释放播放器
            player.release()
        }
    }
}

/**
 * 音频播放器的实现
 */
private class AudioPlayerStateImpl(
    override val player: MediaPlayer,
    private val context: Context,
    private val coroutineScope: CoroutineScope
) : AudioPlayerState {
    private var progressJob: Job? = null

    override val isPlaying: Boolean
        get() = isPlayingState.value
    private val isPlayingState = mutableStateOf(player.isPlaying)

    override var totalDuration: Int by mutableIntStateOf(0)

    override var currentDuration: Int by mutableIntStateOf(0)

    override fun setSource(path: String){
        reset()
        // The player is reset before this check, so an empty path leaves it with no source and the
        // playing state cleared.
        if (path.isEmpty()) return
        player.setDataSource(path)
        prepare()
    }

    @Throws(IOException::class)
    override fun setSource(uri: Uri) {
        reset()
        player.setDataSource(context, uri)
        prepare()
    }

    override fun play() {
        // start and the progress loop run only when the player is not already playing, but the
        // observable flag is set to true in both cases.
        if (!player.isPlaying) {
            player.start()
            updateProgress()
        }
        isPlayingState.value = true
    }

    override fun pause() {
        if (player.isPlaying) {
            player.pause()
            stopUpdatingProgress()
        }
        isPlayingState.value = false
    }

    override fun seekTo(milliseconds: Int) {
        //防止出现seek越界时上面显示的秒数超过总时间而进度条崩溃
        if (milliseconds <= totalDuration) {
            // For example, with totalDuration 60000 a seek to 65000 is ignored. Before preparation
            // completes totalDuration is 0, so only a seek to 0 goes through. A seek while paused
            // also starts playback.
            currentDuration = milliseconds
            player.seekTo(milliseconds)
            if (!player.isPlaying) play()
        }
    }

    private fun updateProgress() {
        stopUpdatingProgress() // 确保之前的任务被取消
        // Launched in the composition's scope, so the loop also stops when the composable leaves.
        // It reads the position every 500 ms, so the shown time can lag by up to half a second.
        progressJob = coroutineScope.launch {
            while (isActive) {
                currentDuration = player.currentPosition
                delay(500)
            }
        }
    }

    private fun stopUpdatingProgress() {
        progressJob?.cancel()
        progressJob = null
    }

    /**
     * totalDuration is not touched here, so it keeps the previous source's value until the new
     * source reports that it is prepared.
     */
    private fun reset(){
        player.reset()
        //重置播放器状态
        isPlayingState.value = false
        currentDuration = 0
        stopUpdatingProgress()
    }

    private fun prepare() {
        player.prepareAsync()
        player.setOnPreparedListener {
            //准备完成后获取总时间
            totalDuration = it.duration
        }
        player.setOnCompletionListener {
            isPlayingState.value = false
        }
    }
}
