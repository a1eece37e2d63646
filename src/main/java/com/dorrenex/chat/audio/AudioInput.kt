/*
 * Renders a press-and-hold voice input panel with a round microphone button. Pressing it starts a
 * session, and the session counts as canceled while the finger sits more than 60dp above the press
 * point. On release, the panel either hands the recorder's current WAV path to the caller or
 * reports a cancel. The Compose states isRecording and canceled are written by the gesture
 * coroutine and read by the UI to turn the button red, show the bar animation and pick the hint
 * text. The path comes from WavHelper.wavFilePath, collected with lifecycle awareness, and
 * afterRecording forwards it only when it is not blank.
 */
package com.dorrenex.chat.audio

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Callers start recording in onLongPressStart and then get the file path in onLongPressEnd or a
 * notice in onCancel; at most one of those two end callbacks runs per gesture.
 */
@Composable
fun VoiceInputBox(
    wavHelper: WavHelper,
    onLongPressStart: () -> Unit = {},
    onLongPressEnd: (String) -> Unit = {},
    onCancel: () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    var isRecording by remember { mutableStateOf(false) }
    var canceled by remember { mutableStateOf(false) }
    val wavFilePathFlow = wavHelper.wavFilePath
    val wavFilePathState = wavFilePathFlow.collectAsStateWithLifecycle()
    // Reading this delegate calls the State on every access, so the gesture lambda sees the path
    // as it is at release, not as it was when the lambda was built.
    val wavFilePath by wavFilePathState
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier
                    .height(100.dp),
                contentAlignment = Alignment.TopStart
            ) {
                if (isRecording) {
                    AudioLineAnimation()
                }
            }
            Spacer(Modifier.height(50.dp))
            val bubbleColor = if (isRecording) Color.Red else AppThemeHolder.colors.appColor
            // The handler is rebuilt when any key changes, and keys compare by equality, so a
            // caller passing fresh lambda instances on each recomposition produces a new handler
            // each time.
            val gesture = remember<suspend PointerInputScope.() -> Unit>(
                onLongPressStart, wavFilePathState, onLongPressEnd, onCancel
            ) {
                {
                    // startY lives for the whole handler run and is cleared in finally; while it
                    // is null, offsetY is zero, so the gesture cannot count as canceled.
                    var startY: Float? = null
                    awaitEachGesture {
                        val event = awaitPointerEvent(PointerEventPass.Main)
                        // A session starts only when every pointer in the first event is down, and
                        // startY is taken from the first pointer.
                        if (event.changes.all { it.pressed }) {
                            startY = event.changes[0].position.y
                            isRecording = true
                            canceled = false
                            onLongPressStart()
                        }

                        try {
                            while (true) {
                                val event = awaitPointerEvent(PointerEventPass.Main)
                                val currentY = event.changes[0].position.y
                                val offsetY = currentY - (startY ?: currentY)
                                // An upward drag gives a negative offset: pressing at y=400px and
                                // moving to y=200px gives -200, which cancels whenever 60dp is
                                // under 200px, e.g. 157.5px at density 2.625. Moving back down
                                // clears canceled again, so only the position at release decides.
                                canceled = offsetY < -60.dp.toPx()

                                // The loop ends when the last pointer lifts.
                                if (event.changes.none { it.pressed }) {
                                    break
                                }
                            }
                        } finally {
                            // This block also runs if the gesture coroutine is cancelled, for
                            // example when the button leaves composition, so isRecording is reset
                            // and the end-or-cancel branch still runs.
                            startY = null
                            isRecording = false
                            if (!canceled) {
                                afterRecording(onLongPressEnd, wavFilePath)
                            } else {
                                onCancel()
                            }
                        }
                    }
                }
            }
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(bubbleColor)
                    .pointerInput(Unit, gesture),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Mic,
                    contentDescription = "Record",
                    tint = Color.White
                )
            }
            Spacer(Modifier.height(20.dp))
            Text(
                text = if (isRecording) {
                    // While recording, a canceled drag shows "release to cancel" and otherwise
                    // "release to use, slide up to cancel"; when idle, the text asks the user to
                    // hold to record.
                    if (canceled) "释放手指取消" else "释放手指使用,上滑取消"
                } else {
                    "按住进行录音"
                },
                style = AppThemeHolder.textStyle.content
            )
            Spacer(Modifier.height(80.dp))
        }
    }
}
/**
 * Blank or empty paths are dropped silently, so a session that produced no path reaches neither
 * onLongPressEnd nor onCancel.
 */
private fun afterRecording(
    onLongPressEnd: (String) -> Unit,
    wavFilePath: String
) {
    if (wavFilePath.isNotBlank()) {
        onLongPressEnd(wavFilePath)
    }
}
/**
 * Draws five blue bars whose heights oscillate on separate timings while recording.
 */
@Composable
private fun AudioLineAnimation() {
    val infiniteTransition = rememberInfiniteTransition()

    // 动画配置列表
    val animationConfigs = listOf(
        LineConfig(0.2f, 1f, 400, 0),
        LineConfig(0.3f, 0.9f, 500, 100),
        LineConfig(0.4f, 0.8f, 600, 50),
        LineConfig(0.35f, 0.7f, 450, 150),
        LineConfig(0.25f, 0.95f, 550, 75)
    )
    // lineWidth sets both the bar width and the gap between bars, 4dp each.
    val lineWidth = 4f
    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(lineWidth.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        for (config in animationConfigs) {
            // Each bar animates a fraction from config.start to config.end over config.duration
            // milliseconds and back again, forever, and all bars share one infinite transition.
            val animValue = infiniteTransition.animateFloat(
                initialValue = config.start,
                targetValue = config.end,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = config.duration,
                        easing = FastOutSlowInEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "LineAnimation"
            )
            // The height is 24dp times the fraction, so LineConfig(0.2f, 1f, ...) swings between
            // 4.8dp and 24dp.
            Box(
                modifier = Modifier
                    .width(lineWidth.dp)
                    .height(24.dp * animValue.value)
                    .background(Color.Blue)
            )
        }
    }
}
